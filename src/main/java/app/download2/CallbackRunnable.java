package app.download2;

import app.task3.Relay;

/**
 * Delivers a queue entry's callback when posted to the main handler.
 */
public final class CallbackRunnable implements Runnable {

    public final int type;
    public final MetadataDedupChecker task;
    public final long taskId;
    public final long downloadedSize;
    public final long totalSize;

    public CallbackRunnable(MetadataDedupChecker task, long taskId, long downloadedSize, long totalSize, int type) {
        this.type = type;
        this.task = task;
        this.taskId = taskId;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    /**
     * Type 0 reports a status change, type 1 progress, and any other value removal. The callback
     * must be non-null.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Relay callback = task.callback;
                callback.onStatusChange(taskId, downloadedSize, totalSize);
                break;
            }
            case 1: {
                Relay callback = task.callback;
                callback.onProgress(taskId, downloadedSize, totalSize);
                break;
            }
            default: {
                Relay callback = task.callback;
                callback.onRemoved(taskId, downloadedSize, totalSize);
            }
        }
    }
}
