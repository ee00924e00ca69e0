/*
 * Shared base for the editing screens. It reads input media paths from intent extras under common
 * keys and builds the top bar, whose save button asks for MANAGE_EXTERNAL_STORAGE and then hands
 * control to the subclass's doSave. It also offers a loading dialog and an extra ProgressDialog
 * slot. Its two OnEditorListener factories report an edit's outcome for a given output path. Each
 * callback moves to the UI thread, closes the waiting UI, and then either registers the file and
 * finishes the screen or deletes the file and keeps the screen open.
 */
package tai.takephoto.editing.activty.function;

import VideoHandle.OnEditorListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.Permission;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;

import java.io.File;
import java.util.ArrayList;

import tai.takephoto.editing.R;
import tai.takephoto.editing.ad.AdActivity;
import tai.takephoto.editing.util.FileUtils;
import tai.takephoto.editing.util.MyPermissionsUtils;

public abstract class BaseFunActivity extends AdActivity {

    /**
     * Intent extra keys; screens that launch these activities must put their values under these
     * same names.
     */
    protected static final String TITLE = "title";
    protected static final String VIDEO_PATH = "videoPath";
    protected static final String IMAGE_PATH = "imagePath";
    protected static final String AUDIO_PATH = "audioPath";
    protected static final String VIDEO_PATHS = "videoPaths";
    protected static final String IMAGE_PATHS = "imagePaths";
    protected static final String paramMediaModel = "MediaModel";

    protected String imagePath;
    protected ArrayList<String> imagePaths;
    protected ArrayList<String> videoPaths;
    protected String videoPath;
    protected String audioPath;
    protected MediaModel mMediaModel;
    /**
     * Closed and cleared by progressDialogDismiss; nothing shown here creates it, so it stays null
     * unless a subclass assigns it.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * Goes through MyPermissionsUtils the same way as save: its havePermission callback calls
     * save, which asks for the permission again before reaching doSave.
     */
    protected void savePermission() {
        MyPermissionsUtils.requestPermissionsTurn(BaseFunActivity.this,
                new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {
                        save();
                    }
                }, Permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * The title comes from the TITLE extra, and a missing extra gives a null title. The right-hand
     * button is wired to save, so every subclass saves through the permission request into doSave.
     */
    protected void initTopBar(QMUITopBarLayout topBar) {
        String title = getIntent().getStringExtra(TITLE);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        Button rightButton = topBar.addRightTextButton("处理并保存", R.id.topbar_right_btn);
        rightButton.setTextSize(12);
        rightButton.setOnClickListener(v -> save());
    }

    /**
     * Returns false and finishes the activity when the extra is empty or the file is gone.
     * finish() does not stop the calling method, so callers must check the result and skip the
     * rest of their setup.
     */
    protected boolean loadVideoPath() {
        videoPath = getIntent().getStringExtra(VIDEO_PATH);
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * Checks only that the list is non-null and non-empty; the files it names are not checked for
     * existence, unlike loadVideoPath.
     */
    protected boolean loadVideoPaths(){
        videoPaths=getIntent().getStringArrayListExtra(VIDEO_PATHS);
        if (videoPaths==null||videoPaths.isEmpty()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * Holds only the most recently shown loading dialog; calling showProgressDialog twice replaces
     * this reference, and closeProgressDialog then reaches only the newer one.
     */
    private AlertDialog progressDialog;

    /**
     * The dialog cannot be cancelled by the user, so it stays up until closeProgressDialog runs.
     * The returned hint TextView lets the caller update the message while work is in progress.
     */
    public TextView showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_loading, null);
        builder.setView(view);
        ProgressBar progress = view.findViewById(R.id.pb_loading);
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        // setIndeterminateTintList exists only from API 21, so older devices keep the default
        // spinner colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            progress.setIndeterminateTintList(ContextCompat.getColorStateList(this,R.color.white));
        }
        progressDialog = builder.create();
        progressDialog.show();
        return tv_hint;
    }

    /**
     * Exceptions from dismiss, for example after the window has gone, are printed rather than
     * thrown. The field is not cleared, so a later call dismisses the same dialog again.
     */
    public void closeProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean loadImagePath() {
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            Toast.makeText(mContext, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * Like loadVideoPaths, this verifies only that the list is present and non-empty.
     */
    protected boolean loadImagePaths() {
        imagePaths = getIntent().getStringArrayListExtra(IMAGE_PATHS);
        if (imagePaths == null || imagePaths.isEmpty()) {
            Toast.makeText(mContext, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    protected boolean loadAudioPath() {
        audioPath = getIntent().getStringExtra(AUDIO_PATH);
        if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
            Toast.makeText(mContext, "音频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    /**
     * Loops playback: on completion the view seeks back to 0 and starts again, and the final start
     * begins the first pass.
     */
    protected void playVideo(VideoView videoView, String path) {
        videoView.setVideoPath(path);
        videoView.setOnCompletionListener(mediaPlayer ->
        {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }

    /**
     * Reached only through save or savePermission, after the permission request.
     */
    protected abstract void doSave();

    protected void progressDialogDismiss() {
        // The editing screens wait with showLoading, so that tip closes here too.
        hideLoading();
        // Setting the field to null after dismissing makes repeated calls a no-op and lets a new
        // dialog be assigned later.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * savePath is the output file the edit writes to. It is used on success to refresh the system
     * media index and on failure to remove that file.
     */
    protected OnEditorListener onEditorListenerShowVideo(final String savePath) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                // The editor callback may arrive off the main thread, so the dialog, toast and
                // finish calls are posted to the UI thread.
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.refreshSystemMedia(mContext, savePath);
                    Toast.makeText(mContext, "保存成功~", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    // Removes the output both from the media store, as video and as picture, and
                    // from disk, so a failed run leaves no partial file behind. The screen stays
                    // open so the user can try again.
                    MediaUtils.deleteVideo(mContext, savePath);
                    MediaUtils.deletePicture(mContext, savePath);
                    FileUtils.delFile(savePath);
                    Toast.makeText(mContext, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onProgress(float v) {
                System.out.println("progress: " + v);
            }
        };
    }

    /**
     * Same flow as onEditorListenerShowVideo; the only difference is that the success toast uses
     * the application context.
     */
    protected OnEditorListener onEditorListenerShowImg(final String savePath) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.refreshSystemMedia(mContext, savePath);
                    Toast.makeText(getApplicationContext(), "保存成功~", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.deleteVideo(mContext, savePath);
                    MediaUtils.deletePicture(mContext, savePath);
                    FileUtils.delFile(savePath);
                    Toast.makeText(mContext, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onProgress(float v) {
                System.out.println("progress: " + v);
            }
        };
    }

    /**
     * doSave is passed as the permission callback, so it runs only when MyPermissionsUtils invokes
     * havePermission.
     */
    protected void save() {
        MyPermissionsUtils.requestPermissionsTurn(BaseFunActivity.this,
                BaseFunActivity.this::doSave, Permission.MANAGE_EXTERNAL_STORAGE);
    }
}
