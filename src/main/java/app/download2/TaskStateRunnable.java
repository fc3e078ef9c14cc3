/*
 * Applies a transfer event to a stored task row, reaching the manager through the Relay. Type 0
 * sets status 2, clears the error code and stores the sizes and the current time. Any other type
 * stores the sizes and, only when status is 2 or 5, decides completion: matching sizes with a
 * passing MD5 give 5 and strip a trailing .tmp from the file name, a failing hash gives 4 with
 * error code 10, and unequal sizes give 3. Both branches save the row and publish it.
 */
package app.download2;

import android.text.TextUtils;

import app.task3.Relay;

import model.DownloadTask;

import java.io.File;

/**
 * 任务状态runnable
 */
public final class TaskStateRunnable implements Runnable {

    public final long downloadedSize;
    public final long totalSize;
    public final long taskId;
    public final Relay mDownloadManager;
    public final int type;

    public TaskStateRunnable(Relay relay, long taskId, long downloadedSize, long totalSize, int type) {
        this.type = type;
        this.mDownloadManager = relay;
        this.taskId = taskId;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                DownloadManager2 target = (DownloadManager2) mDownloadManager.target;
                // With no row, nothing is saved or published.
                DownloadTask task = target.database.queryById(taskId);
                if (task != null) {
                    task.status = 2;
                    task.errorCode = 0;
                    task.downloadedSize = downloadedSize;
                    task.totalSize = totalSize;
                    // timestamp is refreshed only on this start event.
                    task.timestamp = System.currentTimeMillis();
                    target.database.updateTask(task);
                    target.postResult(task);
                }
                break;
            }
            default: {
                DownloadManager2 target = (DownloadManager2) mDownloadManager.target;
                DownloadTask task = target.database.queryById(taskId);
                if (task != null) {
                    task.downloadedSize = downloadedSize;
                    task.totalSize = totalSize;
                    int status = task.status;
                    // Other statuses keep their value and only the sizes change: a task at 3
                    // receiving this event stays at 3.
                    if (status == 2 || status == 5) {
                        if (downloadedSize == totalSize) {
                            if (DownloadManager2.verifyFileHash(target, task.md5, task.path)) {
                                task.status = 5;
                                // A name ending in tmp without the dot passes this check, but the
                                // loop below then strips nothing.
                                if (task.path.endsWith("tmp")) {
                                    String tmpPath = task.path;
                                    String finalPath;
                                    if (TextUtils.isEmpty(tmpPath)) {
                                        finalPath = "";
                                    } else {
                                        // 去掉末尾的 .tmp 后缀
                                        while (true) {
                                            if (!tmpPath.endsWith(".tmp")) {
                                                finalPath = tmpPath;
                                                break;
                                            }
                                            // indexOf finds the first ".tmp", so everything from
                                            // it is cut: "book.epub.tmp.tmp" becomes "book.epub"
                                            // in one pass, and "a.tmpx.tmp" becomes "a".
                                            int sub = tmpPath.indexOf(".tmp");
                                            tmpPath = tmpPath.substring(0, sub);
                                        }
                                    }

                                    File tmpFile = new File(task.path);
                                    File finalFile = new File(finalPath);
                                    // The stored path changes only if the rename succeeds;
                                    // otherwise the row keeps the .tmp path while already marked
                                    // 5.
                                    if (tmpFile.renameTo(finalFile)) {
                                        task.path = finalPath;
                                    }
                                }
                            } else {
                                task.status = 4;
                                task.errorCode = 10;
                            }
                        } else {
                            task.status = 3;
                        }
                    }
                    target.database.updateTask(task);
                    target.postResult(task);
                }
            }
        }
    }
}
