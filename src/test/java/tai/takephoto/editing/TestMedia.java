package tai.takephoto.editing;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: real small media made by ffmpeg, checked by ffprobe; waits for worker threads. */
public final class TestMedia {
    private TestMedia() {
    }

    /** A 2 s 320x240 25 fps H.264 clip, with a 440 Hz AAC track when audio is true. */
    public static String video(File dir, String name, boolean audio) throws Exception {
        dir.mkdirs();
        File out = new File(dir, name);
        String a = audio ? " -f lavfi -i sine=frequency=440:duration=2 -c:a aac" : "";
        run("ffmpeg -y -v error -f lavfi -i testsrc=size=320x240:rate=25:duration=2" + a
                + " -c:v libx264 -pix_fmt yuv420p -b:v 400k -shortest " + out.getAbsolutePath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        return out.getAbsolutePath();
    }

    /** ffprobe's values of the given entries, e.g. "stream=codec_type,width". */
    public static String probe(String path, String entries) throws Exception {
        return run("ffprobe -v error -show_entries " + entries + " -of default=nw=1 " + path);
    }

    private static String run(String cmd) throws Exception {
        Process p = new ProcessBuilder(cmd.split(" ")).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(cmd + "\n" + out, p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
        return out;
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
