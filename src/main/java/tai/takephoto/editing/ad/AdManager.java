package tai.takephoto.editing.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Plain stand-in for the ad network, which is not part of this build: no network, no ad shown.
 * Video and dialog ads count as closed at once (their close events are posted), banners stay empty.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager setActivity(Activity activity) {
        return this;
    }

    public void loadFullVideoAd(boolean show) {
    }

    public void showVideoAd() {
        EventBus.getDefault().post(new ADCloseEvent());
    }

    public void showVideoAd1() {
        showVideoAd();
    }

    public void loadDialogAdNew() {
        EventBus.getDefault().post(new ADDialogCloseEvent());
    }

    public void showBannerBottom(ViewGroup container) {
    }

    public void showBannerMiddle(ViewGroup container) {
    }

    // No splash ad: onClose runs at once.
    public void showSplashAd(ViewGroup container, Runnable onClose) {
        onClose.run();
    }
}
