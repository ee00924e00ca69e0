// Small replacement for the Jni part of the VideoHandle (EpEditor) library: the work is done by
// Debian's ffprobe, run as a process.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class VideoUitls {
    /** The file's duration in microseconds, read with ffprobe; 0 when it cannot be read. */
    public static long getDuration(String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).redirectErrorStream(true).start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            long us = 0;
            String line;
            while ((line = r.readLine()) != null) {
                try {
                    us = (long) (Double.parseDouble(line.trim()) * 1e6);
                } catch (NumberFormatException ignored) {
                    // an error line or N/A
                }
            }
            return p.waitFor() == 0 ? Math.max(0, us) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
