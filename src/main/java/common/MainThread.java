package common;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler: work posted here runs on the UI thread.
 */
public final class MainThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static boolean post(Runnable task) {
        return HANDLER.post(task);
    }
}
