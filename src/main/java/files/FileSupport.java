package files;

import java.io.File;
import java.io.IOException;

/**
 * Makes an empty file at a path, with the folders above it.
 */
public final class FileSupport {
    private FileSupport() {
    }

    /** True when the file exists afterwards. */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
