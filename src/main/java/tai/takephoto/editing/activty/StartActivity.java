/*
 * Entry screen that goes on to LauncherActivity, sometimes after a privacy prompt.
 * PrivacyDialog.showPrivacy reports whether it put up a dialog: the positive button then opens
 * LauncherActivity and the negative button only closes this screen.
 */
package tai.takephoto.editing.activty;

import android.content.Intent;

import tai.takephoto.editing.R;
import tai.takephoto.editing.base.BaseActivity;
import tai.takephoto.editing.view.PrivacyDialog;

//启动界面
public class StartActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        boolean showPrivacy = PrivacyDialog.showPrivacy(this,
                new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(mActivity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        });
        // With no dialog shown there is no button to press, so the launch and finish happen right
        // here.
        if (!showPrivacy) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
