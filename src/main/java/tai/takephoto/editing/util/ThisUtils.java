package tai.takephoto.editing.util;

import android.graphics.Bitmap;

import com.quexin.pickmedialib.MediaUtils;

public class ThisUtils {
    // The camera hands the photo to PhotoActivity through this field.
    public static Bitmap currentPhoto;

    // Milliseconds as "mm:ss", e.g. 65000 gives "01:05".
    public static String updateTime(int ms) {
        return MediaUtils.updateTime2(ms);
    }
}
