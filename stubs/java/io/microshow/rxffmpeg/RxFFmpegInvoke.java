// Small replacement for the RxFFmpeg library (io.microshow.rxffmpeg): the media info is read by
// Debian's ffprobe, run as a process.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * The first video stream's bit rate and frame rate as "key=value;..." (numbers with a unit after
     * a space); "" when ffprobe fails.
     */
    public String getMediaInfo(String path) {
        Map<String, String> v = new HashMap<>();
        try {
            // Needs an ffprobe program on the PATH, unlike RxFFmpeg, which runs FFmpeg from its
            // own bundled native library; with no ffprobe, start() throws and the method returns
            // "".
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "format=bit_rate:stream=codec_name,bit_rate,r_frame_rate",
                    "-of", "flat", path).redirectErrorStream(true).start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = r.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    String key = line.substring(0, eq).replace("streams.stream.0.", "video.");
                    v.put(key, line.substring(eq + 1).replace("\"", "").trim());
                }
            }
            if (p.waitFor() != 0) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        double fb = num(v.get("format.bit_rate")), vb = num(v.get("video.bit_rate"));
        double b = !v.containsKey("video.codec_name") ? 0 : vb > 0 ? vb : fb;
        add(sb, "videostream_codecpar_bit_rate", b > 0 ? String.valueOf(Math.round(b / 1000)) : null, " kb/s");
        String fr = v.get("video.r_frame_rate");
        if (fr != null && fr.contains("/")) {
            double n = num(fr.substring(0, fr.indexOf('/'))), m = num(fr.substring(fr.indexOf('/') + 1));
            add(sb, "videostream_r_frame_rate", n > 0 && m > 0 ? String.valueOf(n / m) : null, " fps");
        }
        return sb.toString();
    }

    private static void add(StringBuilder sb, String key, String value, String unit) {
        if (value != null) {
            sb.append(key).append('=').append(value).append(unit).append(';');
        }
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
