// Replacement for pickmedialib (not served by any registry): only what this app calls.
package com.quexin.pickmedialib;

import java.io.File;

public final class FileUtils {
    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
