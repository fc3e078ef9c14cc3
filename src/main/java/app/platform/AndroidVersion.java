package app.platform;

import android.os.Build;

/**
 * The SDK level of the device the program runs on.
 */
public final class AndroidVersion {
    public static final Integer SDK_INT = Build.VERSION.SDK_INT;

    private AndroidVersion() {
    }
}
