/*
 * Changes one task's state according to mode. Mode 0 loads the row, sets status 3 and saves it;
 * its post step stops and removes any in-memory record with the same id, then publishes the task.
 * Any other mode refreshes the downloaded size from the file on disk and sets status 5 when
 * complete or 1 otherwise; its post step re-queues the task unless it reached 5, then publishes
 * it.
 */
package app.download2;

import async.DismissAction;

import com.google.android.gms.internal.mlkit_translate.d8;

import download.db.DownloadDatabaseHelper;

import download.DownloadRecord;

import model.DownloadTask;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 下载任务更新
 */
public final class DownloadTaskUpdater extends DismissAction {

    public final DownloadManager2 manager;
    public final long taskId;
    public final int mode;

    public DownloadTaskUpdater(DownloadManager2 manager, Long key, long taskId, int mode) {
        super(key);
        this.mode = mode;
        this.manager = manager;
        this.taskId = taskId;
    }

    @Override
    public final Object doInBackground(Object obj) {
        switch (mode) {
            case 0: {
                DownloadDatabaseHelper database = manager.database;
                DownloadTask task = database.queryById(this.taskId);
                if (task != null) {
                    // updateTask is called even when no row was found, so it receives null in that
                    // case.
                    task.status = 3;
                }
                database.updateTask(task);
                return task;
            }
            default: {
                DownloadDatabaseHelper database = manager.database;
                DownloadTask task = database.queryById(this.taskId);
                if (task != null) {
                    File file = new File(task.path);
                    if (file.exists()) {
                        // A missing file leaves the stored downloadedSize unchanged here.
                        task.downloadedSize = file.length();
                    }

                    // Complete means a positive total equal to the size on disk: total 1000 with
                    // 1000 bytes gives 5, with 600 bytes gives 1, and a total of 0 gives 1 even
                    // when both sizes are 0.
                    task.status = task.totalSize > 0L && task.downloadedSize == task.totalSize ? 5 : 1;
                    database.updateTask(task);
                }
                return task;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 0: {
                DownloadTask task = (DownloadTask) obj;
                DownloadManager2 manager = this.manager;
                if (task != null) {
                    // 取消运行中与等待中的同一任务
                    d8 queues = manager.taskQueues;
                    long id = task.id;
                    // Stops at the first record with this id; running is null only when the queue
                    // is exhausted without a match.
                    Iterator iterator = ((ConcurrentLinkedQueue) queues.b).iterator();
                    DownloadRecord running;
                    do {
                        if (!iterator.hasNext()) {
                            running = null;
                            break;
                        }
                        running = (DownloadRecord) iterator.next();
                    } while (running.id != id);
                    if (running != null) {
                        running.stopped = true;
                        long runningId = running.id;
                        long downloaded = running.currentBytes;
                        long total = running.totalBytes;
                        if (running.listener != null) {
                            DownloadRecord.mainHandler.post(new CallbackRunnable(running, runningId, downloaded, total, 1));
                        }
                        ((ConcurrentLinkedQueue) queues.b).remove(running);
                    }
                    DownloadRecord waiting = queues.e(id);
                    if (waiting != null) {
                        waiting.stopped = true;
                        long waitingId = waiting.id;
                        long downloaded = waiting.currentBytes;
                        long total = waiting.totalBytes;
                        if (waiting.listener != null) {
                            DownloadRecord.mainHandler.post(new CallbackRunnable(waiting, waitingId, downloaded, total, 1));
                        }
                        ((ConcurrentLinkedQueue) queues.c).remove(waiting);
                    }
                    // Published after the queue cleanup, so listeners see status 3 only once a
                    // matching record has been stopped.
                    manager.postResult(task);
                }
                break;
            }
            default: {
                DownloadTask task = (DownloadTask) obj;
                DownloadManager2 manager = this.manager;
                if (task != null) {
                    // A task at status 5 is not queued again, but it is still published.
                    if (task.status != 5) {
                        // The resume offset is the stored size only while the file exists,
                        // otherwise 0: a stored 600 with the file deleted restarts from 0.
                        long downloadedSize = new File(task.path).exists() ? task.downloadedSize : 0L;
                        manager.taskQueues.b(task.id, task.url, task.path, downloadedSize, manager.callbackScheduler);
                    }
                    manager.postResult(task);
                }
            }
        }
    }
}
