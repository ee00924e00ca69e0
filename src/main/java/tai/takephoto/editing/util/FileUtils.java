package tai.takephoto.editing.util;

import java.io.File;
import java.util.UUID;

public class FileUtils {

    // Time plus a random part, so two names made in the same millisecond still differ; no extension.
    public static String getRandomFileName() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    public static boolean delFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
