/*
 * Home tab offering five video tools, each started from its own button. A click launches the
 * shared media picker, limited to videos, with a request code from 0 to 4. The picker result comes
 * back to a callback that uses that code to open the matching editing screen. The launcher is
 * created in init, so init must run before any button is clicked. The code set at launch is the
 * only link between a click and its destination.
 */
package tai.takephoto.editing.fragment;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResutl;

import tai.takephoto.editing.R;
import tai.takephoto.editing.activty.function.CcActivity;
import tai.takephoto.editing.activty.function.CompressVidActivity;
import tai.takephoto.editing.activty.function.InvertedActivity;
import tai.takephoto.editing.activty.function.MirrorActivity;
import tai.takephoto.editing.activty.function.VideoToAudioActivity;
import tai.takephoto.editing.ad.AdFragment;

public class HomeFrament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.qib2)
    QMUIAlphaImageButton qib2;
    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;
    @BindView(R.id.qib4)
    QMUIAlphaImageButton qib4;
    @BindView(R.id.qib5)
    QMUIAlphaImageButton qib5;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    /**
     * Null until init registers it; onClick and the result callback both rely on it.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerMeida;

    @Override
    protected void init() {
        topbar.setTitle("首页").setTextColor(mActivity.getColor(R.color.titlecolor));

        // The Activity Result API requires registration before the fragment is started and throws
        // if it happens later, so this call cannot move into a click handler.
        pickerMeida = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public void onActivityResult(PickerMediaResutl result) {
                // A cancelled pick returns without doing anything.
                if (result.isPicker()) {
                    // Codes mirror onClick: qib3 launches with 2, so a picked video opens
                    // CcActivity with its path. get(0) assumes the picker returned at least one
                    // item.
                    switch (result.getRequestCode()) {
                        case 0:
                            // Code 0 passes the whole MediaModel, while the other single-video
                            // cases pass only its path.
                            VideoToAudioActivity.show(mActivity, result.getResultData().get(0));
                            break;
                        case 1:
                            MirrorActivity.show(mActivity, result.getResultData().get(0).getPath(), "视频镜像");
                            break;
                        case 2:
                            CcActivity.show(mActivity, result.getResultData().get(0).getPath(), "视频裁剪");
                            break;
                        case 3:
                            // Only code 3 receives the full result list, through the Kotlin
                            // companion's show.
                            CompressVidActivity.Companion.show(mActivity, result.getResultData());
                            break;
                        case 4:
                            InvertedActivity.show(mActivity, result.getResultData().get(0).getPath(), "视频倒放");
                            break;
                    }
                }
            }
        });

    }


    @Override
    protected void fragmentAdClose() {

    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib1:
                pickerMeida.launch(new PickerMediaParameter().video().requestCode(0));
                break;
            case R.id.qib2:
                pickerMeida.launch(new PickerMediaParameter().video().requestCode(1));
                break;
            case R.id.qib3:
                pickerMeida.launch(new PickerMediaParameter().video().requestCode(2));
                break;
            case R.id.qib4:
                pickerMeida.launch(new PickerMediaParameter().video().requestCode(3));
                break;
            case R.id.qib5:
                pickerMeida.launch(new PickerMediaParameter().video().requestCode(4));
                break;
        }
    }
}
