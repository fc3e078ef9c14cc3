package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work on the download manager's own thread.
 */
public final class WorkHandler extends Handler {
    public WorkHandler(Looper looper) {
        super(looper);
    }
}
