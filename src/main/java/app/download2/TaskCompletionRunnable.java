/*
 * Records the end of a transfer for one task id, reading the row through the manager held by the
 * Relay. Equal byte counts with a passing MD5 check give status 5; a failing check gives 4 with
 * error code 10; unequal counts give 3. Sizes and status are saved, and the task is published only
 * when its status actually changed.
 */
package app.download2;

import app.task3.Relay;

import download.db.DownloadDatabaseHelper;

import model.DownloadTask;

public final class TaskCompletionRunnable implements Runnable {

    public final Relay mDownloadManager;
    public final long taskId;
    public final long totalSize;
    public final long downloadedSize;

    public TaskCompletionRunnable(Relay downloadManager, long taskId, long totalSize, long downloadedSize) {
        mDownloadManager = downloadManager;
        this.taskId = taskId;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
    }

    @Override
    public final void run() {
        DownloadManager2 manager = (DownloadManager2) mDownloadManager.target;
        DownloadDatabaseHelper database = manager.database;
        DownloadTask task = database.queryById(taskId);
        // A missing row, or a total of 0 or less, makes the runnable do nothing, so a transfer of
        // unknown size is never marked finished here.
        if (task != null && totalSize > 0L) {
            int oldStatus = task.status;
            if (downloadedSize == totalSize) {
                if (DownloadManager2.verifyFileHash(manager, task.md5, task.path)) {
                    task.status = 5;
                    task.errorCode = 0;
                } else {
                    task.status = 4;
                    task.errorCode = 10;
                }
            } else {
                task.status = 3;
            }

            task.downloadedSize = downloadedSize;
            task.totalSize = totalSize;
            database.updateTask(task);
            // Publishing is skipped when the status stays at 3, 4 or 5: old 3 and new 3 is silent,
            // while old 2 and new 3 publishes.
            if ((oldStatus != 3 || task.status != 3) && (oldStatus != 4 || task.status != 4) && (oldStatus != 5 || task.status != 5)) {
                manager.postResult(task);
            }
        }

    }
}
