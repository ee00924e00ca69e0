package tai.takephoto.editing.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import java.util.List;

import tai.takephoto.editing.R;

// Grid of local pictures or videos; Glide loads each path, a video as one of its frames.
public class PicAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public PicAdapter(List<MediaModel> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaModel item) {
        ImageView image = holder.getView(R.id.iv_pic);
        Glide.with(image).load(item.getPath()).centerCrop().into(image);
    }
}
