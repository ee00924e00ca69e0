package tai.takephoto.editing.util;

import android.graphics.Bitmap;

import java.util.Locale;

public class ThisUtils {
    // The camera hands the photo to PhotoActivity through this field.
    public static Bitmap currentPhoto;

    // Milliseconds as "mm:ss", e.g. 65000 gives "01:05".
    public static String updateTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
