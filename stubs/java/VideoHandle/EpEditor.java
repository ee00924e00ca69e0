// Small replacement for the VideoHandle (EpEditor) library: the work is done by Debian's ffmpeg,
// run as a process on a background thread.
package VideoHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Runs ffmpeg with the arguments in cmd, each one whole; duration in microseconds (0: no progress). */
    public static void execCmd(String[] cmd, long duration, OnEditorListener listener) {
        List<String> args = Arrays.asList(cmd);
        new Thread(() -> runNow(args, duration, listener)).start();
    }

    /** Clips and crops the video into the output path. */
    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        List<String> args = video.toArgs();
        args.add(output.outPath);
        // The duration is probed on the worker thread too.
        new Thread(() -> runNow(args, video.durationUs(), listener)).start();
    }

    private static void runNow(List<String> args, long duration, OnEditorListener listener) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        cmd.addAll(args);
        int code;
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = TIME.matcher(line);
                if (duration > 0 && m.find()) {
                    double us = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                            + Double.parseDouble(m.group(3))) * 1e6;
                    listener.onProgress((float) Math.min(1, us / duration));
                }
            }
            code = p.waitFor();
        } catch (Exception e) {
            code = -1;
        }
        if (code == 0) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
