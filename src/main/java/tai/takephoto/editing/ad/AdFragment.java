/*
 * Fragment version of AdActivity. It uses the same EventBus registration and writes the same
 * static AdActivity.curVideoClass, so a video ad started from a fragment is matched against the
 * fragment's class name and runs fragmentAdClose. Ad calls pass getActivity() to AdManager, so
 * they belong after the fragment is attached, when that call returns its host.
 */
package tai.takephoto.editing.ad;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tai.takephoto.editing.base.BaseFragment;

public abstract class AdFragment extends BaseFragment {

    /**
     * Per-instance flag, unlike the static first-dialog skip in AdActivity, which this class does
     * not have.
     */
    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //展示视频广告
    protected void showVideoAd() {
        showVideoAd1();
    }

    protected void showVideoAd1() {
        if (AdConfig.adDisable) {
            // With ads disabled, fragmentAdClose runs at once so the waiting flow continues.
            fragmentAdClose();
            return;
        }
        AdActivity.curVideoClass = getClass().getName();
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            AdManager.getInstance().setActivity(getActivity()).showVideoAd();
        } else {
            AdManager.getInstance().setActivity(getActivity()).showVideoAd1();
        }
    }

    //加载对话广告
    private void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    //假期展示对话
    protected void loadVacationDialog() {
        if (AdConfig.adDisable) {
            return;
        }
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            isShowDialog = true;
            AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
        }
    }

    //子类如果重写了这个方法，该界面关闭广告时会执行该方法
    protected void fragmentAdClose() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adCloseEvent) {
        //保证是同一个activity中
        if (getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adDialogCloseEvent) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

}
