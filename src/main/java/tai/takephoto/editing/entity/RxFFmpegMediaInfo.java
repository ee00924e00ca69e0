/*
 * Reads a media file's bit rate and frame rate through RxFFmpeg once, at construction, and exposes
 * them through getters. The library returns a semicolon-separated key=value string. Only two keys
 * are used, and a value that is not found keeps its default.
 */
package tai.takephoto.editing.entity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class RxFFmpegMediaInfo {
    private static final String BIT_RATE_TITLE = "videostream_codecpar_bit_rate";
    private static final String FRAME_RATE_TITLE = "videostream_r_frame_rate";
    private final String path;
    /**
     * These defaults, 400 and 50, remain when the media info lacks the matching key.
     */
    private float bitRate = 400;
    private float frameRate = 50;

    public RxFFmpegMediaInfo(String path) {
        this.path = path;
        String mediaInfo = RxFFmpegInvoke.getInstance().getMediaInfo(path);
        System.out.println(mediaInfo);
        String[] entries = mediaInfo.split(";");
        for (String entry : entries) {
            String[] keyValue = entry.split("=");
            if (keyValue.length > 1) {
                if (keyValue[0].equals(BIT_RATE_TITLE)) {
                    // The number is everything before the last space, so a value such as "800
                    // kb/s" gives 800; a value with no space makes substring throw.
                    bitRate = Float.parseFloat(keyValue[1].substring(0, keyValue[1].lastIndexOf(" ")));
                }
                if (keyValue[0].equals(FRAME_RATE_TITLE)) {
                    frameRate = Float.parseFloat(keyValue[1].substring(0, keyValue[1].lastIndexOf(" ")));
                }
            }

        }

        // a=b;c=d;...
    }

    public String getPath() {
        return path;
    }

    public float getBitRate() {
        return bitRate;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public void print() {
        System.out.println("RxFFmpegMediaInfo{" +
                "bitRate=" + bitRate +
                ", frameRate=" + frameRate +
                '\'' + "}");
    }
}
