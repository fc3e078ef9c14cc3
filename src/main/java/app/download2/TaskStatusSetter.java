/*
 * Marks one task as failed: it loads the row through the manager held by the Relay, sets status 4
 * with the given error code and saves it, publishing only when the status changed.
 */
package app.download2;

import app.task3.Relay;

import download.db.DownloadDatabaseHelper;

import model.DownloadTask;

public final class TaskStatusSetter implements Runnable {

    public final Relay mDownloadManager;
    public final int errCode;
    public final long taskId;

    public TaskStatusSetter(Relay downloadManager, long taskId, int errCode) {
        this.mDownloadManager = downloadManager;
        this.taskId = taskId;
        this.errCode = errCode;
    }

    @Override
    public final void run() {
        DownloadManager2 manager = (DownloadManager2) mDownloadManager.target;
        DownloadDatabaseHelper database = manager.database;
        DownloadTask task = database.queryById(taskId);
        if (task != null) {
            int oldStatus = task.status;
            task.status = 4;
            task.errorCode = errCode;
            database.updateTask(task);
            // A task already at 4 is saved with the new code but not published again, so repeated
            // errors do not re-notify.
            if (oldStatus != 4 || task.status != 4) {
                manager.postResult(task);
            }
        }
    }
}
