/*
 * Feedback screen with a banner. The back arrow closes it; the submit button shows a short success
 * toast and then closes it.
 */
package tai.takephoto.editing.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quexin.pickmedialib.R;

import tai.takephoto.editing.ad.AdActivity;

public class FeedbackActivity extends AdActivity {
    @BindView(tai.takephoto.editing.R.id.back)
    ImageView back;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected void init() {
        // The back arrow is wired here in code, while submit is wired through the generated
        // binding.
        back.setOnClickListener(view -> {
            finish();
        });
        showSecondPage_SmallBanner(bannerView);
    }

    /**
     * Reached through the generated binding's debouncing listener, which is attached only to
     * btnSubmit.
     */
    @OnClick({tai.takephoto.editing.R.id.btnSubmit})
    public void onViewClick(View view) {
        // Only btnSubmit is handled. Any other id falls through and does nothing.
        switch (view.getId()) {
            case tai.takephoto.editing.R.id.btnSubmit:
                Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return tai.takephoto.editing.R.layout.activity_feedback;
    }
}
