/*
 * Lets the user send one local file to another app, passing a content URI that grants read access
 * in place of a raw file path.
 */
package tai.takephoto.editing.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

public class Util {

    // Opens the share chooser for the file as a content URI of the FileProvider "<package>.fileprovider".
    public static void shareFile(Context context, String path) {
        File file = new File(path);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority, so only files under those paths can be shared.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type == null ? "*/*" : type)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
