/*
 * Deletes one download. In the background it loads the row by id, deletes it from the downloads
 * table under the helper lock and, unless keepFile is set, deletes the file at the task's path. In
 * the post step it marks any matching in-memory record as stopped, posts a type-1 CallbackRunnable
 * for it and removes it from its queue, then passes the loaded task to the TaskFilter.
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
 * 删除任务Task
 */
public final class DeleteTaskTask extends DismissAction {

    public final DownloadManager2 manager;
    public final long taskId;
    public final boolean keepFile;
    public final TaskFilter callback;

    public DeleteTaskTask(DownloadManager2 manager, Long key, long taskId, boolean keepFile, TaskFilter taskFilter) {
        super(key);
        this.manager = manager;
        this.taskId = taskId;
        this.keepFile = keepFile;
        this.callback = taskFilter;
    }

    @Override
    public final Object doInBackground(Object obj) {
        // The row is read before the delete so its path is still known; with no row nothing is
        // deleted and null is returned, which still reaches the callback as a one-element array
        // holding null.
        DownloadTask task = manager.database.queryById(this.taskId);
        if (task != null) {
            DownloadDatabaseHelper database = manager.database;
            long id = this.taskId;
            synchronized (database.lock) {
                database.getWritableDatabase().delete("downloads", "_id=?", new String[]{String.valueOf(id)});
            }
            if (!keepFile) {
                File file = new File(task.path);
                // Only the file at the final path is removed here, and the delete result is
                // ignored.
                file.delete();
                return task;
            }
        }
        return task;
    }

    @Override
    public final void onPostExecute(Object obj) {
        DownloadTask task = (DownloadTask) obj;
        // 取消运行中与等待中的同一任务
        d8 queues = manager.taskQueues;
        long id = taskId;
        // Linear search by id: the loop stops at the first record whose id matches, and leaves
        // running null when the queue ends without a match.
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
            // stopped is set first; the CallbackRunnable copies the id and byte counts now, so the
            // listener sees the values at the moment of cancellation.
            running.stopped = true;
            long runningId = running.id;
            long downloaded = running.currentBytes;
            long total = running.totalBytes;
            if (running.listener != null) {
                // Type 1 routes to the listener's onProgress, not onStopped.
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
        // Called even when no row was found, in which case the array's only element is null.
        callback.accept3(new DownloadTask[]{task});
    }
}
