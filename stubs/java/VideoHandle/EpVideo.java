// Small replacement for the VideoHandle (EpEditor) library: one input video with its clip and
// crop; EpEditor turns it into arguments for Debian's ffmpeg, run as a process.
package VideoHandle;

import Jni.VideoUitls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EpVideo {
    private final String path;
    private int clipStart, clipDuration;
    private String cropFilter;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps duration seconds from start (seconds); a duration <= 0 keeps the rest. */
    public EpVideo clip(int start, int duration) {
        clipStart = Math.max(0, start);
        clipDuration = duration;
        return this;
    }

    /** Crop window in video pixels; sizes rounded down to even, kept inside the frame. */
    public EpVideo crop(float width, float height, float x, float y) {
        int w = px(width) & ~1, h = px(height) & ~1;
        cropFilter = w < 2 || h < 2 ? null : "crop=min(iw\\," + w + "):min(ih\\," + h + "):" + px(x) + ":" + px(y);
        return this;
    }

    private static int px(float v) {
        return Float.isNaN(v) || Float.isInfinite(v) ? 0 : Math.max(0, Math.round(v));
    }

    /** ffmpeg arguments for this input and its filter, without the output path. */
    List<String> toArgs() {
        List<String> a = new ArrayList<>();
        if (clipStart > 0) {
            a.addAll(Arrays.asList("-ss", String.valueOf(clipStart)));
        }
        if (clipDuration > 0) {
            a.addAll(Arrays.asList("-t", String.valueOf(clipDuration)));
        }
        a.addAll(Arrays.asList("-i", path));
        if (cropFilter != null) {
            a.addAll(Arrays.asList("-vf", cropFilter));
        }
        return a;
    }

    /** Length in microseconds of what is kept (0 when unknown), for progress. */
    long durationUs() {
        long rest = Math.max(0, VideoUitls.getDuration(path) - clipStart * 1000000L);
        return clipDuration > 0 ? Math.min(rest, clipDuration * 1000000L) : rest;
    }
}
