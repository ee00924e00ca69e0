/*
 * Base for the app's activities. onCreate runs a fixed order of steps so that subclasses can use
 * bound views and mContext inside init. The class also keeps at most one loading tip at a time and
 * shows short-lived failure tips. A hook fires when the user comes back from the system permission
 * page. onDestroy dismisses the loading tip and unbinds the views.
 */
package tai.takephoto.editing.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

// Sets the layout, binds the ButterKnife views, sets the status bar text colour, then calls init().
public abstract class BaseActivity extends AppCompatActivity {
    protected AppCompatActivity mActivity;
    protected Context mContext;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getContentViewId());
        // Must follow setContentView, because ButterKnife looks the views up in the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        // Called last, so init sees the content view, the bound fields and the status bar mode.
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    /**
     * True gives dark status bar text for light backgrounds; a screen with a dark bar overrides
     * this to return false.
     */
    protected boolean isStatusTextBlack() {
        return true;
    }

    public void showLoading(String msg) {
        // Dismissing first keeps a single loading tip. Without it, a second showLoading would
        // overwrite the reference and leave the first dialog showing with no way to close it.
        hideLoading();
        loadingDialog = tip(QMUITipDialog.Builder.ICON_TYPE_LOADING, msg);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared, so a second hideLoading does nothing.
            loadingDialog = null;
        }
    }

    // A fail tip that closes itself after 1.5 s.
    public void showErrorTip(View view, String msg) {
        QMUITipDialog tip = tip(QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
        // The given view's message queue times the dismissal.
        view.postDelayed(tip::dismiss, 1500);
    }

    private QMUITipDialog tip(int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        dialog.show();
        return dialog;
    }

    // Runs on return from the system permission page that XXPermissions.startPermissionActivity opened.
    protected void turnSystemPermissionBack() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // XXPermissions.REQUEST_CODE marks the return from the page opened by
        // startPermissionActivity, which MyPermissionsUtils opens after a refusal.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // Unbinding clears the ButterKnife view fields, so they must not be used after onDestroy.
        unbinder.unbind();
        super.onDestroy();
    }
}
