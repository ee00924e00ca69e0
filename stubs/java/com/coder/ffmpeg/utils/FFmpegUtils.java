// Small replacement for the FFmpegCommand library's command builders (com.coder.ffmpeg); the
// commands are run by Debian's ffmpeg as a process.
package com.coder.ffmpeg.utils;

public class FFmpegUtils {
    /** Command writing only src's audio, encoded as AAC, into target. */
    public static String[] extractAudio(String src, String target) {
        return new String[]{"ffmpeg", "-i", src, "-vn", "-acodec", "aac", target};
    }
}
