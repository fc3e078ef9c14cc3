package storage;

/**
 * How file paths are written: absolute, with '/' between names.
 */
public final class PathConstants {
    public static final String rootPrefix = "/";
    public static final String pathSeparator = "/";

    private PathConstants() {
    }
}
