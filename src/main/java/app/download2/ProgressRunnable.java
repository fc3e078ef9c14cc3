/*
 * Delivers one error report to a download record's Relay listener, passing the stored status,
 * error code, task id and message in that order; all values are captured at construction, and the
 * record's listener must be non-null when run executes.
 */
package app.download2;

import app.task3.Relay;

import download.DownloadRecord;

public final class ProgressRunnable implements Runnable {

    public final DownloadRecord task;
    public final long taskId;
    public final int status;
    public final int errorCode;
    public final String errorMessage;

    public ProgressRunnable(DownloadRecord task, long taskId, int status, int errorCode, String errorMessage) {
        this.task = task;
        this.taskId = taskId;
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        Relay listener = this.task.listener;
        int errorCode = this.errorCode;
        String errorMessage = this.errorMessage;
        listener.onError(status, errorCode, taskId, errorMessage);
    }
}
