/*
 * Checks a batch of tasks against the downloads table in the background, keeping each task whose
 * URL and id still match a row. For tasks with no matching row, it deletes both the file at their
 * path and the path + ".tmp" file. The surviving array goes to the post-execute step, where
 * loopProgress decides whether a new unique-named task has to be created for the listener's task.
 */
package app.download2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import app.task3.Runner;

import async.DismissAction;

import download.db.DownloadColumns;
import download.db.DownloadDatabaseHelper;

import executor.AppExecutors;

import holder.ReadGuideHolder;
import kotlin.jvm.functions.Function2;

import model.DownloadTask;

import operator.Comparison;

import query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 清理孤立的文件
 */
public final class CleanupOrphanFiles extends DismissAction {

    public final DownloadManager2 manager;
    public final Function2<Integer, DownloadTask[], Boolean> loopProgress;
    public final ReadGuideHolder listener;

    public CleanupOrphanFiles(DownloadManager2 manager, DownloadTask[] task, Function2<Integer, DownloadTask[], Boolean> loopProgress, ReadGuideHolder listener) {
        super(task);
        this.manager = manager;
        this.loopProgress = loopProgress;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object obj) {
        DownloadTask[] dbTasks = (DownloadTask[]) obj;
        ArrayList dbTaskList = new ArrayList<>();

        for (DownloadTask task : dbTasks) {
            // A fresh builder per task keeps conditions and bound args from the previous iteration
            // out of this query; the clause is the url condition AND the id condition, with both
            // values bound as selection args.
            QueryBuilder builder = new QueryBuilder(13);
            builder.addCondition("task_url", new Comparison(12), task.url);
            ((StringBuilder) builder.builder).append(" AND ");
            builder.addCondition("task_id", new Comparison(12), task.taskId);
            String whereClause = ((StringBuilder) builder.builder).toString();
            ArrayList args = (ArrayList) builder.args;
            String[] selectionArgs = new String[args.size()];
            args.toArray(selectionArgs);
            DownloadDatabaseHelper database = manager.database;
            DownloadTask[] result;
            // The helper's lock serializes this read with the deletes, updates and inserts that
            // other actions in this package make under the same lock.
            synchronized (database.lock) {
                SQLiteDatabase db = database.getReadableDatabase();
                Cursor cursor = db.query("downloads", DownloadColumns.COLUMNS, whereClause, selectionArgs, (String) null, (String) null, (String) null);
                result = DownloadDatabaseHelper.toTasks(cursor);
            }

            // A task is kept only if at least one row matches; a null or empty result means the
            // row is gone, so its files are treated as orphans.
            if (result != null && result.length > 0) {
                dbTaskList.add(task);
            } else {
                // Delete results are ignored, so a file that cannot be removed is left in place
                // without any report.
                File file = new File(task.path);
                if (file.exists()) {
                    file.delete();
                }

                file = new File(task.path + ".tmp");
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        // Survivors keep their input order; when every task was orphaned this is an empty array,
        // not null, which sends onPostExecute to its else branch.
        DownloadTask[] taskArr = new DownloadTask[dbTaskList.size()];
        dbTaskList.toArray(taskArr);
        return taskArr;
    }

    /**
     * When no tasks survive, or loopProgress(5, ...) returns false, a new task is created through
     * UniqueFileNamer on the disk executor.
     */
    @Override
    public final void onPostExecute(Object obj) {
        DownloadTask[] tasks = (DownloadTask[]) obj;
        // originTask comes from the listener, not from the survivors, and is what UniqueFileNamer
        // receives in both branches.
        DownloadTask originTask = (DownloadTask) listener.task;
        if (tasks != null && tasks.length > 0) {
            boolean finished = loopProgress.invoke(5, tasks);
            if (!finished) {
                Runner runner = new Runner(new UniqueFileNamer(listener, originTask), 2);
                AppExecutors.diskIo.execute(runner);
            }

        } else {
            Runner runner = new Runner(new UniqueFileNamer(listener, originTask), 2);
            AppExecutors.diskIo.execute(runner);
        }
    }
}
