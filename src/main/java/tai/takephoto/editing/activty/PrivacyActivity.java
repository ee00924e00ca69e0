/*
 * Shows one of two fixed texts in a top-bar screen, chosen by the integer extra "type". A value of
 * 1 gives the user agreement title and string. Any other value gives the privacy policy, including
 * a missing extra, which reads as 0. showRule builds the intent carrying that extra.
 */
package tai.takephoto.editing.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.takephoto.editing.R;
import tai.takephoto.editing.base.BaseActivity;

// Type 0: privacy policy; type 1: user agreement.
public class PrivacyActivity extends BaseActivity {

    public static void showRule(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        boolean agreement = getIntent().getIntExtra("type", 0) == 1;
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(agreement ? "用户协议" : "隐私政策");
        // The back icon's click only finishes this screen.
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_privacy_content);
        content.setText(agreement ? R.string.user_agreement_content : R.string.privacy_policy_content);
    }
}
