/*
 * Checks each video tool screen end to end on real clips made by ffmpeg. Each screen is launched
 * with the intent its static show method builds; the test then taps the controls, waits until the
 * screen finishes, and measures the output with ffmpeg and ffprobe. Picture changes are judged by
 * gray differences between first frames, sound by mean audio level, and other results by probed
 * size, duration, bit rate and stream types. Save checks count files in the app's output
 * directories, so they rely on those directories holding nothing else.
 */
package tai.takephoto.editing.activty.function;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import tai.takephoto.editing.App;
import tai.takephoto.editing.R;
import tai.takephoto.editing.entity.RxFFmpegMediaInfo;
import tai.takephoto.editing.view.VideoSliceSeekBar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tai.takephoto.editing.TestMedia.*;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * Toast text expected when a screen gets a missing or unusable video.
     */
    private static final String BAD = "视频有误或不存在！";
    /**
     * Gives each test a fresh directory for its input clips.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A plain Activity hosts show, so the startActivity call inside show is recorded and captured.
     * The result is null if show started nothing.
     */
    private static Intent intent(Consumer<Context> show) {
        Activity h = Robolectric.buildActivity(Activity.class).setup().get();
        show.accept(h);
        return shadowOf(h).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Consumer<Context> show) {
        return Robolectric.buildActivity(c, intent(show)).setup().get();
    }

    private String clip(String name, boolean audio) throws Exception {
        return video(tmp.getRoot(), name, audio);
    }

    /**
     * A missing directory counts as empty instead of throwing, so a check for 0 outputs passes.
     */
    private static File[] outs(String dir) {
        File[] f = new File(dir).listFiles();
        return f == null ? new File[0] : f;
    }

    /**
     * Taps the top-bar save, waits until the screen finishes, expects the success toast and
     * exactly one file in the video directory, and returns that file's path.
     */
    private static String saved(Activity a) throws Exception {
        a.findViewById(R.id.topbar_right_btn).performClick();
        waitUntil(a::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        File[] f = outs(App.getContext().getVideoPath());
        assertEquals(1, f.length);
        return f[0].getPath();
    }

    private static byte[] ff(String args) throws Exception {
        // Arguments are split on single spaces, so no argument may contain a space. Output is
        // taken from stdout, where "-" sends the raw data.
        Process p = new ProcessBuilder(("ffmpeg -v error -y " + args).split(" ")).start();
        byte[] b = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return b;
    }

    // Sum of gray differences of the first frames (4x2) of a (filtered by f) and b.
    private static int diff(String a, String b, String f) throws Exception {
        // Both first frames are scaled to 4x2 gray, which gives 8 bytes, one per pixel. f runs on
        // a before scaling: "null" leaves it unchanged and "hflip" mirrors it. If every pixel
        // differs by 5, the sum is 40.
        byte[] x = ff("-i " + a + " -vf " + f + ",scale=4:2,format=gray -frames:v 1 -f rawvideo -");
        byte[] y = ff("-i " + b + " -vf scale=4:2,format=gray -frames:v 1 -f rawvideo -");
        int s = 0;
        // & 255 reads each byte as unsigned, 0 to 255.
        for (int i = 0; i < 8; i++) s += Math.abs((x[i] & 255) - (y[i] & 255));
        return s;
    }

    // Mean level of the first 0.3 s of sound.
    private static int loud(String p) throws Exception {
        // Mono unsigned 8-bit samples put silence at 128, so each sample's distance from 128 is
        // its level, and the mean is taken over the samples. An output with no bytes throws
        // ArithmeticException.
        byte[] b = ff("-i " + p + " -t 0.3 -ac 1 -f u8 -");
        int s = 0;
        for (byte x : b) s += Math.abs((x & 255) - 128);
        return s / b.length;
    }

    private static int num(String p, String e) throws Exception {
        // Keeps only the digits of the probe output, so "bit_rate=402123" gives 402123.
        return Integer.parseInt(probe(p, e).replaceAll("\\D", ""));
    }

    // play/pause drives the player; 开始提取 writes an audio-only .aac and closes.
    @Test public void videoToAudioPlaysAndExtractsAac() throws Exception {
        String v = clip("v.mp4", true);
        MediaPlayer[] mp = new MediaPlayer[1];
        // Captures the player the screen creates, so play and pause can be checked on it.
        ShadowMediaPlayer.setCreateListener((p, s) -> mp[0] = p);
        Activity a = open(VideoToAudioActivity.class, h -> VideoToAudioActivity.show(h, new MediaModel(v)));
        a.findViewById(R.id.ib_play).performClick();
        assertTrue(mp[0].isPlaying());
        a.findViewById(R.id.ib_play).performClick();
        assertFalse(mp[0].isPlaying());
        a.findViewById(R.id.start).performClick();
        waitUntil(a::isFinishing);
        assertEquals("提取成功", ShadowToast.getTextOfLatestToast());
        File[] f = outs(App.getContext().getAudioPath());
        assertTrue(f.length == 1 && f[0].getName().endsWith(".aac"));
        // Only one stream is probed, and it is audio, so the .aac holds no video.
        assertEquals("codec_type=audio\n", probe(f[0].getPath(), "stream=codec_type"));
    }

    // the saved copy's first frame is the input's, flipped left-right.
    @Test public void mirrorSavesFlippedCopy() throws Exception {
        String v = clip("v.mp4", false);
        String o = saved(open(MirrorActivity.class, h -> MirrorActivity.show(h, v, "视频镜像")));
        // The output is close to the mirrored input (under 10) and far from the unchanged input
        // (over 30), so it is flipped and not just copied.
        assertTrue(diff(v, o, "hflip") < 10 && diff(v, o, "null") > 30);
    }

    // ratio 1:1 and the range 1-2 s give a square crop of the 4:3 clip, 1 s long.
    @Test public void cropSquareAndTrimOneSecond() throws Exception {
        String v = clip("v.mp4", false);
        CcActivity a = open(CcActivity.class, h -> CcActivity.show(h, v, "裁剪"));
        // The prepared callback is invoked by hand with a player that reports 320x240 and 2000 ms.
        // The crop ratios and the time range are sized from these values.
        shadowOf((VideoView) a.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(new MediaPlayer() {
            public int getVideoWidth() { return 320; }
            public int getVideoHeight() { return 240; }
            public int getDuration() { return 2000; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the crop list is the 1:1 option.
        TextView one = (TextView) ((RecyclerView) a.findViewById(R.id.recycler_crop)).getChildAt(1);
        assertEquals("1:1", one.getText());
        one.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((VideoSliceSeekBar) a.findViewById(R.id.video_seek_bar)).setLeftProgress(1000);
        assertEquals("00:01 00:02 裁剪时长：1秒", ((TextView) a.findViewById(R.id.tv_time1)).getText() + " "
                + ((TextView) a.findViewById(R.id.tv_time2)).getText() + " "
                + ((TextView) a.findViewById(R.id.tv_video_cutter_time)).getText());
        // 240x240 is the largest square inside 320x240, and the duration is the 1 s range.
        assertEquals("width=240\nheight=240\nduration=1.000000\n", probe(saved(a), "stream=width,height:format=duration"));
    }

    // each picked clip gets a copy well under its bit rate (the app asks for half).
    @Test public void compressWritesSmallerCopyOfEach() throws Exception {
        String v = clip("v.mp4", false);
        // The same clip is listed twice, and two separate outputs must be written.
        ArrayList<MediaModel> l = new ArrayList<>(Arrays.asList(new MediaModel(v), new MediaModel(v)));
        Activity a = open(CompressVidActivity.class, h -> CompressVidActivity.Companion.show(h, l));
        a.findViewById(R.id.topbar_right_btn).performClick();
        waitUntil(a::isFinishing);
        File[] f = outs(App.getContext().getVideoPath());
        assertEquals(2, f.length);
        // 8·out < 3·in means each output is under 37.5 % of the input's bit rate. For an input of
        // 400000 bit/s, an output must be below 150000.
        for (File o : f) assertTrue(8 * num(o.getPath(), "format=bit_rate") < 3 * num(v, "format=bit_rate"));
    }

    // both / video only / audio only reverse exactly the ticked streams of a file whose path has a space (audio fades in, so reversed it starts loud).
    @Test public void invertedReversesTheTickedStreams() throws Exception {
        String v = clip("v.mp4", true), in = tmp.getRoot() + "/fade.mp4", spaced = tmp.getRoot() + "/a fade.mp4";
        // The video is copied unchanged while the audio fades in over 2 s, so the first 0.3 s is
        // quiet, and the reversed audio starts loud.
        ff("-i " + v + " -c:v copy -af afade=d=2 " + in);
        Files.copy(new File(in).toPath(), new File(spaced).toPath()); // the app gets a path with a space
        // Each pair is {reverse video, reverse audio}, covering both, video only and audio only.
        for (boolean[] c : new boolean[][]{{true, true}, {true, false}, {false, true}}) {
            Activity a = open(InvertedActivity.class, h -> InvertedActivity.show(h, spaced, "倒放"));
            ((CheckBox) a.findViewById(R.id.cb_inverted_video)).setChecked(c[0]);
            ((CheckBox) a.findViewById(R.id.cb_inverted_audio)).setChecked(c[1]);
            String o = saved(a);
            // Both streams are kept whichever boxes are ticked.
            assertEquals("codec_type=video\ncodec_type=audio\n", probe(o, "stream=codec_type"));
            // The first frame differs from the input's only when the video was reversed.
            assertEquals(c[0], diff(in, o, "null") > 30);
            assertEquals(c[1], loud(o) > 5);
            // Deleting the output keeps the next pass's saved() at exactly one file.
            new File(o).delete();
        }
    }

    // nothing ticked refuses, writes nothing, stays open.
    @Test public void invertedRefusesWithNothingTicked() throws Exception {
        // An empty file is enough: the refusal comes before any ffmpeg work, and nothing is
        // written.
        String v = tmp.newFile("v.mp4").getPath();
        Activity a = open(InvertedActivity.class, h -> InvertedActivity.show(h, v, "倒放"));
        ((CheckBox) a.findViewById(R.id.cb_inverted_video)).setChecked(false);
        ((CheckBox) a.findViewById(R.id.cb_inverted_audio)).setChecked(false);
        a.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("至少有一个视频或音频倒放！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, outs(App.getContext().getVideoPath()).length);
    }

    // Load guards: no extra, absent file or empty list toast and close (launched as Android does: finish in onCreate).
    @Test public void screensRefuseMissingInput() {
        // Each row holds a screen, a show call or null (null means launching with no intent), and
        // the toast expected.
        Object[][] cases = {{VideoToAudioActivity.class, null, "音频文件有误！"},
                {InvertedActivity.class, null, BAD},
                {InvertedActivity.class, (Consumer<Context>) h -> InvertedActivity.show(h, "/no.mp4", "t"), BAD},
                {MirrorActivity.class, (Consumer<Context>) h -> MirrorActivity.show(h, "/no.mp4", "t"), BAD},
                {CompressVidActivity.class, (Consumer<Context>) h -> CompressVidActivity.Companion.show(h, new ArrayList<>()), BAD}};
        for (Object[] c : cases) {
            ShadowToast.reset();
            Intent i = c[1] == null ? null : intent((Consumer<Context>) c[1]);
            // create() alone is enough, because each screen finishes inside onCreate.
            assertTrue(Robolectric.buildActivity((Class<Activity>) c[0], i).create().get().isFinishing());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    // A failing ffmpeg (video stream into a .wav) removes its output, closes the tip, keeps the screen.
    @Test public void failedEditRemovesOutputAndClosesWait() throws Exception {
        File w = new File(tmp.getRoot(), "x.wav");
        assertTrue(new File(clip("x.mp4", true)).renameTo(w));
        // With video unticked, the input is processed as audio only, and ffmpeg fails on it.
        Activity a = open(InvertedActivity.class, h -> InvertedActivity.show(h, w.getPath(), "倒放"));
        ((CheckBox) a.findViewById(R.id.cb_inverted_video)).setChecked(false);
        a.findViewById(R.id.topbar_right_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // A wait dialog is showing while ffmpeg runs, and it must be closed after the failure.
        assertTrue(d.isShowing());
        waitUntil(() -> "处理失败，可能格式不支持或已处理过！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing() || a.isFinishing());
        assertEquals(0, outs(App.getContext().getVideoPath()).length);
    }

    // rates of a real clip as ffprobe gives them; an audio-only file keeps 400/50.
    @Test public void mediaInfoReadsRatesOrKeepsDefaults() throws Exception {
        String v = clip("v.mp4", false), s = tmp.getRoot() + "/s.aac";
        RxFFmpegMediaInfo i = new RxFFmpegMediaInfo(v);
        // The bit rate must lie within 1 kbit/s of the stream rate from ffprobe, divided by 1000.
        // The frame rate must be exactly 25.
        assertEquals(num(v, "stream=bit_rate") / 1000f, i.getBitRate(), 1);
        assertEquals(25f, i.getFrameRate(), 0);
        // A one-second sine in an .aac file has no video stream, so both values keep their
        // defaults, 400 and 50.
        ff("-f lavfi -i sine=d=1 " + s);
        i = new RxFFmpegMediaInfo(s);
        assertEquals(400f, i.getBitRate(), 0);
        assertEquals(50f, i.getFrameRate(), 0);
    }
}
