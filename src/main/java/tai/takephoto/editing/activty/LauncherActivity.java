/*
 * Splash screen that waits one second on the main thread and then leads to MainActivity. When
 * AdConfig.adDisable is set it goes there directly; otherwise it passes the splash container to
 * AdManager with goMain as the close callback. onDestroy drops the pending post, and goMain checks
 * isFinishing, so leaving early starts nothing.
 */
package tai.takephoto.editing.activty;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import tai.takephoto.editing.MainActivity;
import tai.takephoto.editing.R;
import tai.takephoto.editing.ad.AdConfig;
import tai.takephoto.editing.ad.AdManager;
import tai.takephoto.editing.base.BaseActivity;

//闪屏界面：显示应用名称1秒后进入首页
public class LauncherActivity extends BaseActivity {
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread where views are
     * looked up and activities are started.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        handler.postDelayed(() -> {
            if (AdConfig.adDisable) {
                goMain();
            } else {
                // As shown, showSplashAd calls its Runnable at once, so goMain runs in this same
                // tick.
                AdManager.getInstance().setActivity(this).showSplashAd(findViewById(R.id.splash_container), this::goMain);
            }
        }, 1000);
    }

    // Backing out of the splash opens nothing.
    private void goMain() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing after starting keeps the splash off the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, so the one-second runnable cannot fire after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
