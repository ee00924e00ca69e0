/*
 * Robolectric tests that drive the app's screens end to end: start-up consent and splash timing,
 * the main tabs, the settings links, the about screen, article loading from a local HTTP server,
 * two list fragments and the storage folders. The helpers follow the chain of started screens by
 * reading the next started intent and building that activity. They also search view trees for
 * text, and click views then drain the main looper so posted work runs. The HTTP server is created
 * per article test and stopped after each test.
 */
package tai.takephoto.editing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import tai.takephoto.editing.activty.*;
import tai.takephoto.editing.entity.ArticleModel;
import tai.takephoto.editing.fragment.*;

import static android.app.AlertDialog.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static android.view.MotionEvent.obtain;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static tai.takephoto.editing.TestMedia.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    /**
     * Set only by article(); it stays null in the other tests, hence the check in stop.
     */
    HttpServer srv;

    @After
    public void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges in progress.
        if (srv != null) srv.stop(0);
    }

    static <T extends Activity> T next(Activity a, Class<T> c) {
        // Takes the intent this activity started next, asserts its target class, and builds that
        // activity from the same intent so the extras reach the new screen.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return buildActivity(c, i).setup().get();
    }

    static boolean has(View v, String s) {
        // Depth-first search; a view matches only when its whole text, turned into a String,
        // equals s.
        if (v instanceof TextView && s.equals("" + ((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (has(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    static String title(View root) {
        return "" + ((QMUITopBarLayout) root.findViewById(R.id.topbar)).getTitleView().getText();
    }

    static String text(Activity a, int id) {
        return "" + ((TextView) a.findViewById(id)).getText();
    }

    static void click(View v) {
        v.performClick();
        // Runs everything the click queued on the main looper that is already due, without moving
        // the clock.
        idleMainLooper();
    }

    static <T extends Activity> T up(Class<T> c) {
        // setup() takes the new activity through create, start, resume and visible.
        return buildActivity(c).setup().get();
    }

    static StartActivity start() {
        return up(StartActivity.class);
    }

    static AlertDialog dialog() {
        // The most recent dialog Robolectric recorded; the assertion requires an AlertDialog that
        // is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    // privacy dialog on first start, agree -> splash -> main after 1 s
    @Test
    public void startAgreeOpensSplashThenMain() {
        StartActivity s = start();
        click(dialog().getButton(BUTTON_POSITIVE));
        assertTrue(s.isFinishing());
        LauncherActivity l = next(s, LauncherActivity.class);
        // Nothing is started before the one-second post runs.
        assertNull(shadowOf(l).getNextStartedActivity());
        // Moving the clock one second runs the splash's delayed post. Both of its paths call
        // goMain at once as shown, so MainActivity has started by now.
        idleMainLooper(1, SECONDS);
        next(l, MainActivity.class);
        assertTrue(l.isFinishing());
    }

    // disagree closes and the next start asks again; once agreed it asks no more
    @Test
    public void startConsentOnceVsAskedAgain() {
        StartActivity s = start();
        AlertDialog d = dialog();
        // Disagreeing finishes the screen, starts nothing and leaves the consent flag unset.
        click(d.getButton(BUTTON_NEGATIVE));
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
        start();
        // The second start shows a new dialog. Java evaluates the old d before the assignment
        // replaces it, so the two are compared.
        assertNotSame(d, d = dialog());
        click(d.getButton(BUTTON_POSITIVE));
        s = start();
        // No new dialog was recorded after consent, and StartActivity goes straight on to the
        // splash.
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(s.isFinishing());
        next(s, LauncherActivity.class);
    }

    // tabs 首页/相机/我的 over a pager that does not swipe; a tab shows its page
    @Test
    public void mainTabsShowTheirPages() {
        MainActivity m = up(MainActivity.class);
        assertNull(m.getActionBar());
        // The pager refuses an ACTION_DOWN at (5, 5), which is how the test checks that swiping is
        // off.
        assertFalse(m.viewPager.onTouchEvent(obtain(0, 0, 0, 5, 5, 0)));
        Class<?>[] pages = {HomeFrament.class, Tab2Frament.class, SettingFragment.class};
        // The order 2, 1, 0 makes each step select a different tab from the one before.
        for (int i : new int[]{2, 1, 0}) {
            m.tabSegment.selectTab(i);
            idleMainLooper();
            // Each label is two characters long: i = 1 takes substring(2, 4), 相机.
            assertEquals("首页相机我的".substring(2 * i, 2 * i + 2), "" + m.tabSegment.getTab(i).getText());
            assertEquals(i, m.viewPager.getCurrentItem());
            Fragment shown = null;
            // The page shown is the fragment whose getUserVisibleHint is true; if several are, the
            // last one wins.
            for (Fragment f : m.getSupportFragmentManager().getFragments())
                if (f.getUserVisibleHint()) shown = f;
            assertEquals(pages[i], shown.getClass());
        }
    }

    static MainActivity mine() {
        MainActivity m = up(MainActivity.class);
        // Index 2 is the 我的 tab, whose page holds the settings entries the next tests click.
        m.tabSegment.selectTab(2);
        idleMainLooper();
        return m;
    }

    // 我的 -> feedback; submit toasts 提交成功 and closes; back closes
    @Test
    public void settingsFeedback() {
        MainActivity m = mine();
        // Submit and back are each tried on a fresh FeedbackActivity and must finish it; the
        // latest toast is checked once at the end.
        for (int id : new int[]{R.id.btnSubmit, R.id.back}) {
            click(m.findViewById(R.id.feedback));
            FeedbackActivity f = next(m, FeedbackActivity.class);
            click(f.findViewById(id));
            assertTrue(f.isFinishing());
        }
        assertEquals("提交成功", getTextOfLatestToast());
    }

    // policy -> user agreement (type 1), layoutPrivacy -> privacy policy (type 0)
    @Test
    public void settingsPolicyTexts() {
        MainActivity m = mine();
        int[] ids = {R.id.policy, R.id.layoutPrivacy};
        int[] texts = {R.string.user_agreement_content, R.string.privacy_policy_content};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            click(m.findViewById(ids[i]));
            PrivacyActivity p = next(m, PrivacyActivity.class);
            // i = 0 (policy) expects type 1 and i = 1 expects type 0, hence 1 - i.
            assertEquals(1 - i, p.getIntent().getIntExtra("type", -1));
            assertEquals(titles[i], title(p.getWindow().getDecorView()));
            assertEquals(m.getString(texts[i]), text(p, R.id.tv_privacy_content));
        }
    }

    // about screen title 关于我们, version V1.1, back closes
    @Test
    public void about() {
        AboutActivity a = up(AboutActivity.class);
        assertEquals("关于我们", title(a.getWindow().getDecorView()));
        assertEquals("V1.1", text(a, R.id.version));
        // This screen's back button carries the id topbar_right_btn, the same id PrivacyActivity
        // gives its back icon.
        click(a.findViewById(R.id.topbar_right_btn));
        assertTrue(a.isFinishing());
    }

    ArticleDetailActivity article(String path) throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back to build the
        // article URL.
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/a", x -> {
            // The page holds a paragraph, an image with an inline style and a link, so the tests
            // can see what the screen keeps and what it strips.
            byte[] b = "<div class=\"single-content\"><p>Hi</p><img style=\"width:9px\"><a href=\"/x\">go</a></div>".getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            // Only paths starting with /a have a handler, so /none gets the server's 404.
            x.close();
        });
        srv.start();
        // A bare FragmentActivity serves as the host that starts the detail screen.
        FragmentActivity h = up(FragmentActivity.class);
        ArticleDetailActivity.showDetail(h, new ArticleModel("t", "i", "http://127.0.0.1:" + srv.getAddress().getPort() + path));
        return next(h, ArticleDetailActivity.class);
    }

    static ShadowWebView web(Activity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webView));
    }

    // the article's .single-content is shown with full-width images and no links
    @Test
    public void articleShowsContent() throws Exception {
        ShadowWebView w = web(article("/a"));
        // Waits until the screen has handed HTML to loadDataWithBaseURL.
        waitUntil(() -> w.getLastLoadDataWithBaseURL() != null);
        String html = w.getLastLoadDataWithBaseURL().data;
        // The HTML is the assertion message, so a failure prints it. It must keep the paragraph,
        // set the image width to 100% and keep the link text.
        assertTrue(html, html.contains("<p>Hi</p>") && html.contains("width=\"100%\"") && html.contains(">go</a>"));
        // It must drop the href and the inline style, and no body tag may wrap the fragment.
        assertFalse(html, html.contains("href") || html.contains("style") || html.contains("body"));
    }

    // a failed fetch (404) shows the error tip and loads nothing
    @Test
    public void articleFetchFailsShowsTip() throws Exception {
        ArticleDetailActivity a = article("/none");
        // Waits until the latest dialog's view tree shows the failure text.
        waitUntil(() -> has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载失败，请重试！"));
        // Null means loadDataWithBaseURL was never called.
        assertNull(web(a).getLastLoadDataWithBaseURL());
    }

    // wallpaper and quotes show their title bar and list
    @Test
    public void wallpaperAndQuotes() {
        Fragment[] fs = {new Tab3Frament(), new Tab4Fragment()};
        String[] titles = {"壁纸", "语录"};
        for (int i = 0; i < 2; i++) {
            // commitNow attaches the fragment synchronously, so its view exists on the next line.
            up(FragmentActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fs[i]).commitNow();
            View v = fs[i].requireView();
            assertEquals(titles[i], title(v));
            assertTrue(v.findViewById(R.id.list) instanceof RecyclerView);
        }
    }

    // each folder getter creates its folder and returns its path
    @Test
    public void appFolders() {
        App app = App.getContext();
        String n = app.getString(R.string.app_name);
        // As the expected endings show, getSystemScreenshotPath(1) gives DCIM/Screenshots and
        // getSystemScreenshotPath(0) gives Pictures/Screenshots.
        String[] paths = {app.getImgPath(), app.getVideoPath(), app.getDownloadPath(),
                app.getSystemScreenshotPath(1), app.getSystemScreenshotPath(0), app.getAudioPath(), App.getAlbumDir()};
        String[] ends = {"Pictures/" + n, "Movies/" + n, "Download/" + n,
                "DCIM/Screenshots", "Pictures/Screenshots", "ringtones/", "album/"};
        // Each path must end with its suffix and exist as a directory afterwards, so each getter
        // creates its folder as it returns it.
        for (int i = 0; i < paths.length; i++)
            assertTrue(paths[i], paths[i].endsWith(ends[i]) && new File(paths[i]).isDirectory());
    }
}
