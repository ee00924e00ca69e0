// Replacement for pickmedialib (not served by any registry): only what this app calls.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Locale;

public final class MediaUtils {
    private static final String DATA = MediaStore.MediaColumns.DATA;

    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }

    /** The media store's pictures, newest first, queried off the main thread, delivered on it. */
    public static void loadPictures(Activity activity, LoadMediaCallback callback) {
        load(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback);
    }

    public static void loadVideos(Activity activity, LoadMediaCallback callback) {
        load(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback);
    }

    private static void load(final Activity activity, final Uri uri, final LoadMediaCallback callback) {
        final Context app = activity.getApplicationContext();
        new Thread(() -> {
            final ArrayList<MediaModel> list = new ArrayList<>();
            try (Cursor c = app.getContentResolver().query(uri, new String[]{DATA}, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (c != null && c.moveToNext()) {
                    String path = c.getString(c.getColumnIndexOrThrow(DATA));
                    if (path != null && !path.isEmpty()) {
                        list.add(new MediaModel(path));
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(() -> callback.callback(list));
        }).start();
    }

    public static void refreshSystemMedia(Context context, String path) {
        if (context != null && path != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }

    public static boolean deleteVideo(Context context, String path) {
        return delete(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static boolean deletePicture(Context context, String path) {
        return delete(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static boolean deleteAudio(Context context, String path) {
        return delete(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path);
    }

    private static boolean delete(Context context, Uri uri, String path) {
        try {
            return context.getContentResolver().delete(uri, DATA + "=?", new String[]{path}) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Milliseconds as "mm:ss" (65000 → "01:05"). */
    public static String updateTime2(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Prefix and the length end − start in seconds: ("裁剪时长：", 7, 2) → "裁剪时长：5秒". */
    public static String formatTimeUnit1(String prefix, int end, int start) {
        return prefix + (end - start) + "秒";
    }
}
