/*
 * Carries one transfer event (task record, id, bytes done, total bytes, kind) so it can be posted
 * to a handler and delivered later, on that handler's thread, to the record's Relay listener. All
 * values are fixed at construction, so the listener gets the snapshot taken when the runnable was
 * built, not the record's counters at delivery time.
 */
package app.download2;

import app.task3.Relay;

import download.DownloadRecord;

public final class CallbackRunnable implements Runnable {

    public final int type;
    public final DownloadRecord task;
    public final long taskId;
    public final long downloadedSize;
    public final long totalSize;

    public CallbackRunnable(DownloadRecord task, long taskId, long downloadedSize, long totalSize, int type) {
        this.type = type;
        this.task = task;
        this.taskId = taskId;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    /**
     * Type 0 reports the start, type 1 progress, and any other value the end of the transfer. The
     * callback must be non-null.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Relay callback = task.listener;
                callback.onStarted(taskId, downloadedSize, totalSize);
                break;
            }
            case 1: {
                Relay callback = task.listener;
                callback.onProgress(taskId, downloadedSize, totalSize);
                break;
            }
            // Every type other than 0 and 1 lands here, so an unexpected value is reported as a
            // stop rather than dropped.
            default: {
                Relay callback = task.listener;
                callback.onStopped(taskId, downloadedSize, totalSize);
            }
        }
    }
}
