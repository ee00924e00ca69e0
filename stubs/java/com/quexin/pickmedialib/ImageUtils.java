// Replacement for pickmedialib (not served by any registry): only what this app calls.
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageUtils {
    /** Writes dir/<timestamp>.jpg (JPEG 100), has it scanned; returns its path, null on failure. */
    public static String saveBitmapJPG(Context context, Bitmap bitmap, String dir) {
        if (bitmap == null || dir == null || !FileUtils.createFolder(dir)) {
            return null;
        }
        long stamp = System.currentTimeMillis();
        File file = new File(dir, stamp + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, stamp + "_" + i + ".jpg");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IllegalStateException("compress");
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        MediaUtils.refreshSystemMedia(context, file.getAbsolutePath());
        return file.getAbsolutePath();
    }
}
