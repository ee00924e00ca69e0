// Small replacement for the FFmpegCommand library (com.coder.ffmpeg): the work is done by Debian's
// ffmpeg, run as a process.
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.CommonCallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCommand {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Runs cmd (with or without a leading "ffmpeg") in the caller's thread; exit 0 → onComplete. */
    public static void runCmd(String[] cmd, CommonCallBack callback) {
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        args.addAll(Arrays.asList(cmd).subList(cmd.length > 0 && "ffmpeg".equals(cmd[0]) ? 1 : 0, cmd.length));
        callback.onStart();
        String last = null;
        int code;
        try {
            Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            long total = 0;
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                last = line.trim();
                Matcher d = DURATION.matcher(line), t = TIME.matcher(line);
                if (total == 0 && d.find()) {
                    total = micros(d);
                } else if (t.find()) {
                    long us = micros(t);
                    callback.onProgress(total > 0 ? (int) Math.min(100, us * 100 / total) : 0, us);
                }
            }
            code = p.waitFor();
        } catch (Exception e) {
            code = -1;
            last = String.valueOf(e);
        }
        if (code == 0) {
            callback.onComplete();
        } else {
            callback.onError(code, last);
        }
    }

    private static long micros(Matcher m) {
        return (long) ((Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1e6);
    }
}
