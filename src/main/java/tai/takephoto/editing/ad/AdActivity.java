/*
 * Base activity that sends every ad request through the AdManager singleton, gated by the global
 * AdConfig switches. It listens on the default EventBus from onCreate until onDestroy. Before a
 * video ad it records its class name in the static curVideoClass. When an ADCloseEvent arrives,
 * only a subscriber whose class name matches clears the field and runs adCloseCallBack, so other
 * open screens ignore the event.
 */
package tai.takephoto.editing.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tai.takephoto.editing.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {

    private static boolean isFirstDialog = true;//第一次要展广告的话，第一次不展示

    protected boolean isShowDialog = false;//已经展示Dialog广告


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy must stay paired, or the bus keeps
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared with AdFragment and matched by class name, not instance. The first matching receiver
     * sets it to null, so a second live instance of the same class does not also run its callback.
     */
    public static String curVideoClass;

    //展示视频广告
    protected void showVideoAd() {
        showVideoAd1();
    }

    protected void showVideoAd1() {
        // With ads off, the close callback runs at once, so subclass logic that waits for the ad
        // to close still proceeds.
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }
        curVideoClass = getClass().getName();
        // Any vacation value other than VACATION_WORKING takes the showVideoAd path.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            AdManager.getInstance().setActivity(this).showVideoAd();
        } else {
          AdManager.getInstance().setActivity(this).showVideoAd1();
        }
    }

    //加载对话广告
    private void loadDialogAd() {
        // Because isFirstDialog is static, the very first call in the process only clears the
        // flag; later calls load the dialog ad.
        if (!AdConfig.adDisable && !isFirstDialog) {
            isShowDialog = true;
            AdManager.getInstance().setActivity(this).loadDialogAdNew();
            return;
        }
        isFirstDialog = false;
    }

    //假期展示对话
    protected void loadVacationDialog() {
        if (AdConfig.adDisable) {
            return;
        }
        // Dialog ads load here only on off-work days and holidays; on working days nothing
        // happens.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            isShowDialog = true;
            AdManager.getInstance().setActivity(this).loadDialogAdNew();
        }
    }

    private void showBannerAd(ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerBottom(container);
    }

    private void showMidBannerAd(ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerMiddle(container);
    }

    //第二界面展示大Banner广告
    private void showSecondPageAd_BigBanner(ViewGroup container) {
        loadVacationDialog();
        showMidBannerAd(container);
    }

    //第二界面展示小Banner广告
    protected void showSecondPage_SmallBanner(ViewGroup container) {
        loadVacationDialog();
        showBannerAd(container);
    }

    //子类如果重写了这个方法，该界面关闭广告时会执行该方法
    protected void adCloseCallBack() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adCloseEvent) {
        //保证是同一个activity中
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adDialogCloseEvent) {
        // Clears the flag once the dialog ad reports closing, so isShowDialog is true only while a
        // dialog ad is pending or on screen.
        if (isShowDialog) {
            isShowDialog = false;
        }
    }


}
