// Replacement for pickmedialib (not served by any registry): only what this app calls.
package com.quexin.pickmedialib;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

/** The device's videos (or pictures) in a 4-column grid; a tap returns that item, back returns nothing. */
public class PickerMediaActivity extends AppCompatActivity {
    private final ArrayList<MediaModel> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_media);
        final boolean video = getIntent().getBooleanExtra(PickerMediaContract.VIDEO, false);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(video ? "选择视频" : "选择图片");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        final QMUIEmptyView empty = findViewById(R.id.empty_picker_media);
        empty.show(true, "正在加载...", null, null, null);
        RecyclerView recycler = findViewById(R.id.recycler_picker_media);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        final Grid grid = new Grid();
        recycler.setAdapter(grid);
        MediaUtils.LoadMediaCallback callback = list -> {
            items.addAll(list);
            grid.notifyDataSetChanged();
            if (items.isEmpty()) {
                empty.show(false, video ? "暂无视频" : "暂无图片", null, null, null);
            } else {
                empty.hide();
            }
        };
        if (video) {
            MediaUtils.loadVideos(this, callback);
        } else {
            MediaUtils.loadPictures(this, callback);
        }
    }

    private final class Grid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(parent.getContext());
            iv.setLayoutParams(new RecyclerView.LayoutParams(-1, getResources().getDisplayMetrics().widthPixels / 4));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(2, 2, 2, 2);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(iv) {
            };
            iv.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                ArrayList<MediaModel> picked = new ArrayList<>();
                picked.add(items.get(pos));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PickerMediaContract.RESULT, picked)
                        .putExtra(PickerMediaContract.CODE, getIntent().getIntExtra(PickerMediaContract.CODE, 0)));
                finish();
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Glide.with(PickerMediaActivity.this).load(items.get(position).getPath()).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
