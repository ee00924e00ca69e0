/*
 * Drives the main screen, the video picker, the camera tab, the photo screen and the album screen
 * under Robolectric, and checks which activity each tap starts and what gets written to disk. A
 * fake content provider registered under the authority "media" answers every query from the static
 * MEDIA map. Each test therefore fills MEDIA before it starts a screen that lists media. setUp
 * clears MEDIA, grants the camera permission and installs the provider, so every test starts from
 * the same state. Helpers launch fully set-up activities, run the picker round trip from the main
 * screen, and find the single JPG saved in the app's image path.
 */
package tai.takephoto.editing;
import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.*;
import android.widget.*;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.ViewPager;
import com.quexin.pickmedialib.*;
import com.zero.magicshow.core.widget.MagicCameraView2;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.io.File;
import java.io.PrintStream;
import java.util.*;
import java.util.concurrent.Semaphore;
import cc.shinichi.library.ImagePreviewActivity;
import tai.takephoto.editing.activty.*;
import tai.takephoto.editing.activty.function.*;
import tai.takephoto.editing.util.ThisUtils;
import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tai.takephoto.editing.R.id.*;
import static tai.takephoto.editing.TestMedia.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class MediaCameraTest {
    /**
     * Maps the second path segment of a query URI (such as "video" or "images") to the file paths
     * the fake provider returns. It is static because Robolectric builds the provider instance,
     * and the provider reads the map directly.
     */
    static final Map<String, String[]> MEDIA = new HashMap<>();
    App app;

    /**
     * Only query does any work here: it returns one "_data" column with one row per path listed in
     * MEDIA. insert, update, delete and getType return null or 0.
     */
    public static class Store extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            // For a URI whose path is /external/video/media, segment 1 is "video". A key missing
            // from MEDIA gives an empty cursor, not an error. A URI with fewer than two path
            // segments would throw here.
            for (String d : MEDIA.getOrDefault(u.getPathSegments().get(1), new String[0])) c.addRow(new Object[]{d});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // MEDIA is static and shared by every test, so clearing it here keeps one test's media out
        // of the next.
        MEDIA.clear();
        app = App.getContext();
        // Camera is granted by default; cameraRefused revokes it to reach the denial path.
        shadowOf(app).grantPermissions(CAMERA);
        Robolectric.setupContentProvider(Store.class, "media");
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity has its
     * views built. A null intent gives the default launch intent.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static MainActivity main() {
        return start(MainActivity.class, null);
    }

    /**
     * Compares only the component's class name. It throws if i is null or has no component, and
     * that fails the test.
     */
    static void is(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    // 首页 tool → picker item `at` (-1: back) → what MainActivity starts
    static Intent pick(MainActivity m, int qib, int at) throws Exception {
        // The tool button must start the picker. Its intent is reused below both to launch the
        // picker and to hand the result back, because receiveResult matches a result to the
        // request by that intent.
        m.findViewById(qib).performClick();
        Intent r = shadowOf(m).getNextStartedActivity();
        is(PickerMediaActivity.class, r);
        Activity p = start(PickerMediaActivity.class, r);
        RecyclerView rv = p.findViewById(recycler_picker_media);
        // Rows are loaded through the looper, so this idles it until row 0 is bound. MEDIA must
        // hold at least one "video" path, or the wait times out after 60 s.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The picker must list exactly the paths under "video". This also throws if that key is
        // absent.
        assertEquals(MEDIA.get("video").length, rv.getAdapter().getItemCount());
        // With at = -1 the picker is backed out, leaving no chosen item. Otherwise row at is
        // tapped, and that sets the picker's result.
        if (at < 0) p.onBackPressed(); else rv.findViewHolderForAdapterPosition(at).itemView.performClick();
        // Delivers the picker's result code and data to MainActivity. The value returned is
        // whatever MainActivity started in response, or null if it started nothing.
        shadowOf(m).receiveResult(r, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        return shadowOf(m).getNextStartedActivity();
    }

    /**
     * Builds a real clip with an audio track in the cache directory and returns its absolute path.
     */
    String video(String n) throws Exception {
        return TestMedia.video(app.getCacheDir(), n, true);
    }

    @Test // each tool's pick opens its screen
    public void pickerRoutesEachTool() throws Exception {
        String v = video("a.mp4");
        MEDIA.put("video", new String[]{v});
        MainActivity m = main();
        // The three arrays are parallel: tool button i must open screen to[i] with title
        // titles[i]. The first tool is expected to pass no title at all.
        int[] ids = {qib1, qib2, qib3, qib4, qib5};
        Class<?>[] to = {VideoToAudioActivity.class, MirrorActivity.class, CcActivity.class,
                CompressVidActivity.class, InvertedActivity.class};
        String[] titles = {null, "视频镜像", "视频裁剪", "视频压缩", "视频倒放"};
        for (int i = 0; i < 5; i++) {
            Intent n = pick(m, ids[i], 0);
            is(to[i], n);
            // Only the fourth tool (qib4) carries its pick under "MediaModel"; the others use
            // "videoPath". The value may be a list, a MediaModel or a plain path string, so it is
            // unwrapped to a path before the comparison. For example, a String extra is compared
            // with v as it stands.
            Object x = n.getExtras().get(i == 3 ? "MediaModel" : "videoPath");
            if (x instanceof List) x = ((List<?>) x).get(0);
            assertEquals(v, x instanceof MediaModel ? ((MediaModel) x).getPath() : x);
            assertEquals(titles[i], n.getStringExtra("title"));
        }
    }

    @Test // picker returns the tapped video
    public void pickerReturnsTapped() throws Exception {
        String v = video("b.mp4");
        // Two rows are listed and row 1 is tapped, which shows that the picker returns the tapped
        // item and not the first one.
        MEDIA.put("video", new String[]{video("a.mp4"), v});
        Intent n = pick(main(), qib1, 1);
        assertEquals(v, ((MediaModel) n.getParcelableExtra("videoPath")).getPath());
    }

    @Test // backing out starts nothing
    public void pickerBackedOut() throws Exception {
        MEDIA.put("video", new String[]{video("a.mp4")});
        // After backing out, MainActivity has started nothing, so pick returns null.
        assertNull(pick(main(), qib2, -1));
    }

    static MainActivity camTab() throws Exception {
        // Uses the launch intent from buildActivity, with no extras.
        return camTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Moves the pager to page 1, then idles the looper until fl_camera exists, because that page's
     * views are created only after the switch runs.
     */
    static MainActivity camTab(ActivityController<MainActivity> c) throws Exception {
        MainActivity m = c.get();
        ((ViewPager) m.findViewById(pager)).setCurrentItem(1);
        waitUntil(() -> m.findViewById(fl_camera) != null);
        return m;
    }

    /**
     * Walks the tree depth first looking for TextViews whose text equals t, and clicks the nearest
     * view, itself or an ancestor, that has a click listener. The search goes on after a match, so
     * every matching view gets a tap. No match taps nothing.
     */
    static void tapText(View v, String t) {
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString()))
            for (View p = v; p != null; p = (View) p.getParent()) if (p.hasOnClickListeners()) { p.performClick(); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tapText(((ViewGroup) v).getChildAt(i), t);
    }

    /**
     * listFiles returns null for a missing directory, so then f.length throws and the test fails,
     * just as it does for zero files or more than one.
     */
    File onlyJpg() {
        File[] f = new File(app.getImgPath()).listFiles();
        assertEquals(1, f.length);
        assertTrue(f[0].getName().endsWith(".jpg"));
        return f[0];
    }

    @Test // preview, flash, 1:1, grid, shutter
    public void cameraTab() throws Exception {
        MainActivity t = camTab();
        View fl = t.findViewById(ib_flashing), mask = t.findViewById(ivMask);
        ViewGroup cam = t.findViewById(fl_camera);
        // The camera view is added to fl_camera later, so the test waits for a first child before
        // checking its type.
        waitUntil(() -> cam.getChildCount() > 0);
        assertTrue(cam.getChildAt(0) instanceof MagicCameraView2);
        String seen = "";
        // Taps flash four times, tapping switch instead at i == 3, and records flash's selected
        // state after each tap. "10100" means flash turns on, off and on again; the switch clears
        // it; and the flash tap that follows leaves it off.
        for (int i = 0; i < 5; i++) {
            (i == 3 ? t.findViewById(ib_switch) : fl).performClick();
            seen += fl.isSelected() ? 1 : 0;
        }
        assertEquals("10100", seen);
        t.findViewById(ib_size).performClick();
        waitUntil(() -> true);
        // The size button opens a popup. Tapping its "1:1" entry must set the preview container's
        // ratio to "1:1" and swap the size icon.
        tapText(shadowOf(app).getLatestPopupWindow().getContentView(), "1:1");
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) t.findViewById(fl_main_container).getLayoutParams()).dimensionRatio);
        assertEquals(R.mipmap.ic_main_size3, shadowOf(((ImageView) t.findViewById(ib_size)).getDrawable()).getCreatedFromResId());
        // The grid button toggles the mask: the first tap shows it and the second hides it.
        for (int v : new int[]{View.VISIBLE, View.GONE}) {
            t.findViewById(ib_wg).performClick();
            assertEquals(v, mask.getVisibility());
        }
        t.findViewById(ib_take_photo).performClick();
        Intent[] n = {null};
        // The shutter starts PhotoActivity only after the photo is handled, so the test polls the
        // looper until a started intent appears. The single-element array lets the lambda keep
        // that intent.
        waitUntil(() -> (n[0] = shadowOf(t).getNextStartedActivity()) != null);
        is(PhotoActivity.class, n[0]);
        Bitmap b = BitmapFactory.decodeFile(onlyJpg().getPath());
        // Because 1:1 was chosen above, the saved JPG must be square.
        assertEquals(b.getWidth(), b.getHeight());
    }

    @Test // leaving while the photo is saved
    public void cameraLeftWhileSaving() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup cam = camTab(c).findViewById(fl_camera);
        waitUntil(() -> cam.getChildCount() > 0);
        // The semaphore starts with zero permits, so the saving thread blocks in acquire until the
        // finally block releases one, which happens after the activity is destroyed.
        Semaphore left = new Semaphore(0);
        Thread[] saver = {null};
        Throwable[] thrown = {null};
        PrintStream out = System.out;
        System.setOut(new PrintStream(out) { // App.getImgPath prints, so the saving thread waits there until the screen is gone
            // Only println(boolean) is intercepted. The hook records the calling thread as the
            // saver and routes that thread's uncaught exceptions into thrown, so a crash after the
            // screen is gone fails the test instead of being lost.
            @Override public void println(boolean x) {
                Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
                saver[0] = Thread.currentThread();
                left.acquireUninterruptibly();
            }
        });
        try {
            c.get().findViewById(ib_take_photo).performClick();
            waitUntil(() -> saver[0] != null);
            // The activity goes through pause, stop and destroy while the saver is still held
            // inside the print.
            c.pause().stop().destroy();
        } finally {
            // System.out is restored before the release, so later prints skip the hook. The
            // release sits in finally so the saver is never left blocked if the steps above throw.
            System.setOut(out);
            left.release();
        }
        // Waits for the saver to end. The save must then have raised nothing and left exactly one
        // JPG, even though its screen was destroyed first.
        saver[0].join();
        assertNull(thrown[0]);
        onlyJpg();
    }

    @Test // camera refused → settings page
    public void cameraRefused() throws Exception {
        shadowOf(app).denyPermissions(CAMERA);
        MainActivity m = camTab();
        ShadowActivity.PermissionsRequest r = shadowOf(m).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, r.requestedPermissions);
        // Answers the request with -1, which is PackageManager.PERMISSION_DENIED.
        m.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{-1});
        waitUntil(() -> true);
        // After the refusal, no camera view is added to fl_camera.
        assertEquals(0, ((ViewGroup) m.findViewById(fl_camera)).getChildCount());
        m.findViewById(ib_take_photo).performClick();
        // The shutter stays clickable, and tapping it opens this app's system settings page
        // instead of taking a photo.
        assertTrue(m.findViewById(ib_take_photo).isClickable());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
    }

    PhotoActivity photo(boolean has) {
        // PhotoActivity reads the shared ThisUtils.currentPhoto on start. A 4x3 bitmap stands for
        // a taken photo, and null stands for a failed one.
        ThisUtils.currentPhoto = has ? Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888) : null;
        return start(PhotoActivity.class, null);
    }

    @Test // shows the photo; 保存 writes a JPG
    public void photoSaved() {
        PhotoActivity p = photo(true);
        // The image view must show the same bitmap object, not a copy.
        assertSame(ThisUtils.currentPhoto, ((BitmapDrawable) ((ImageView) p.findViewById(iv_photo)).getDrawable()).getBitmap());
        p.findViewById(qtv_save).performClick();
        // A height of 3 shows that the saved JPG is the 4x3 bitmap.
        assertEquals(3, BitmapFactory.decodeFile(onlyJpg().getPath()).getHeight());
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }

    @Test // storage refused → no 保存成功, stays open
    public void photoSaveRefused() {
        noStorage();
        PhotoActivity p = photo(true);
        p.findViewById(qtv_save).performClick();
        // With storage refused, no toast is shown at all, so the latest toast text is null.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
    }

    void noStorage() {
        // Sets the MANAGE_EXTERNAL_STORAGE app op to MODE_ERRORED for this app's uid. The photo
        // and album screens read that as storage refused.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test // 分享 → chooser (host: Pictures under storage root)
    public void photoShared() {
        // Makes the external storage root equal to the public directory path, so the JPG saved for
        // sharing lies under that root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        PhotoActivity p = photo(true);
        p.findViewById(qtv_share).performClick();
        Intent c = shadowOf(p).getNextStartedActivity(), s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        assertEquals(Intent.ACTION_SEND, s.getAction());
        String u = s.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        // The shared stream must be a content URI under the app's fileprovider authority that ends
        // with the saved JPG's name. u is the failure message.
        assertTrue(u, u.startsWith("content://tai.takephoto.editing.fileprovider/") && u.endsWith("/" + onlyJpg().getName()));
    }

    @Test // 重拍 drops the photo
    public void photoRetake() {
        PhotoActivity p = photo(true);
        // Retake clears the shared photo and closes the screen.
        p.findViewById(qtv_rephotograph).performClick();
        assertNull(ThisUtils.currentPhoto);
        assertTrue(p.isFinishing());
    }

    @Test // no photo
    public void photoMissing() {
        // With no photo, the screen finishes during setup and shows the failure toast.
        assertTrue(photo(false).isFinishing());
        assertEquals("拍摄失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test // album grid, tap → preview at index
    public void albumPreviewsTapped() throws Exception {
        // The paths are only strings: the provider returns them without any file being read.
        String[] pics = {"/sdcard/a.jpg", "/sdcard/b.jpg"};
        MEDIA.put("images", pics);
        MainActivity m = camTab();
        m.findViewById(ib_wd).performClick();
        // ib_wd starts DetailssActivity, which is launched here with the intent MainActivity
        // recorded.
        DetailssActivity d = start(DetailssActivity.class, shadowOf(m).getNextStartedActivity());
        RecyclerView rv = d.findViewById(recycler_picker_media);
        // Waits until row 1 is bound, which also shows that both rows loaded.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        is(ImagePreviewActivity.class, i);
        // Tapping row 1 opens the preview at index 1 with the full list in its original order.
        assertEquals(1, i.getIntExtra("preview.index", -1));
        assertEquals(Arrays.asList(pics), i.getStringArrayListExtra("preview.images"));
    }

    @Test // storage refused → 去授权
    public void albumWithoutStorage() {
        noStorage();
        // Type 1 with storage refused shows an authorise button instead of loading.
        DetailssActivity d = start(DetailssActivity.class, new Intent().putExtra("type", 1));
        TextView b = d.findViewById(empty_view_button);
        assertEquals("去授权", b.getText().toString());
        b.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(d).getNextStartedActivity().getAction());
    }

    @Test // none of the type → 暂无…
    public void albumEmpty() throws Exception {
        // Each pass puts a path only under the other key, so the requested type finds nothing.
        // Type 1 with only "video" listed must show 暂无相册, and type 2 with only "images" listed
        // must show 暂无视频.
        for (int t = 1; t <= 2; t++) {
            // Cleared on each pass because both launches share the static MEDIA.
            MEDIA.clear();
            MEDIA.put(t == 1 ? "video" : "images", new String[]{"/sdcard/x"});
            DetailssActivity d = start(DetailssActivity.class, new Intent().putExtra("type", t));
            TextView title = d.findViewById(empty_view_title);
            // The empty title is filled in after loading, so the test idles the looper until it
            // has text.
            waitUntil(() -> title.length() > 0);
            assertEquals(t == 1 ? "暂无相册" : "暂无视频", title.getText().toString());
        }
    }
}
