/*
 * Robolectric tests of the ad close hooks. Activity subclasses A and B and fragment F each count
 * their close callbacks in n, and Sub counts the ADCloseEvent and ADDialogCloseEvent posts it
 * receives over EventBus. setUp registers Sub, attaches F to A's activity and builds B. tearDown
 * destroys both activities, unregisters Sub and resets the static AdConfig fields and
 * AdActivity.curVideoClass, which tests change and later tests would otherwise see.
 */
package tai.takephoto.editing.ad;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import tai.takephoto.editing.R;
import tai.takephoto.editing.activty.FeedbackActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Robolectric.buildActivity;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    public static class A extends AdActivity {
        int n;
        protected int getContentViewId() { return R.layout.activity_start_ui; }
        protected void init() { }
        protected void adCloseCallBack() { n++; }
    }

    public static class B extends A { }

    public static class F extends AdFragment {
        int n;
        protected int getLayoutId() { return R.layout.fragment_tab3; }
        protected void fragmentAdClose() { n++; }
    }

    public static class Sub {
        int close, dialog;
        @Subscribe public void c(ADCloseEvent e) { close++; }
        @Subscribe public void d(ADDialogCloseEvent e) { dialog++; }
    }

    Sub sub = new Sub();
    F f = new F();
    /**
     * This field is built when the test instance is created, before setUp runs, so setUp can
     * attach f to an activity that is already set up.
     */
    ActivityController<A> a = buildActivity(A.class).setup();
    ActivityController<B> b;

    @Before
    public void setUp() {
        EventBus.getDefault().register(sub);
        // commitNow attaches f synchronously, so it is attached before any test calls
        // f.showVideoAd.
        a.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        b = buildActivity(B.class).setup();
    }

    @After
    public void tearDown() {
        a.destroy();
        b.destroy();
        EventBus.getDefault().unregister(sub);
        AdConfig.adDisable = false;
        AdConfig.vacation = AdConfig.VACATION_WORKING;
        AdActivity.curVideoClass = null;
    }

    String counts() {
        // Gives, in order, the close events, then A's, B's and F's callback counts, so "1 0 1 0"
        // means one close event and only B's callback ran.
        return sub.close + " " + a.get().n + " " + b.get().n + " " + f.n;
    }

    // a closed video ad runs the callback only on the screen (activity or fragment) that asked
    @Test
    public void videoAdClosesOnlyOnAskingScreen() {
        b.get().showVideoAd();
        assertEquals("1 0 1 0", counts());
        AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
        f.showVideoAd();
        // The second close event raises only F's count, and A's count stays 0 although f sits in
        // A's activity.
        assertEquals("2 0 1 1", counts());
    }

    // with adDisable the callback runs at once and no ad is asked for
    @Test
    public void adDisableRunsCallbackAtOnce() {
        AdConfig.adDisable = true;
        b.get().showVideoAd();
        f.showVideoAd();
        // Both callbacks ran, but no close event arrived.
        assertEquals("0 0 1 1", counts());
    }

    // a second screen asks for the dialog ad only on days off
    @Test
    public void dialogAdOnlyOnVacation() {
        buildActivity(FeedbackActivity.class).setup();
        assertEquals(0, sub.dialog);
        AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
        buildActivity(FeedbackActivity.class).setup();
        assertEquals(1, sub.dialog);
    }
}
