/*
 * Reconciles the downloads table once per manager, then starts or reuses a download described by a
 * DownloadConfig. On the first run, rows with status 2 or 1 are set to 3, and each row's
 * downloaded size is re-read from its file; a missing file sets size 0 and status 3. The rows are
 * then written back in one transaction. Every run returns all rows, which the post step passes
 * with the config fields to DownloadHelper.downloadOrReuse.
 */
package app.download2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import async.DismissAction;

import com.galletia.zsread.data.download.DownloadConfig;
import com.galletia.zsread.data.download.DownloadHelper;

import download.db.DownloadDatabaseHelper;

import model.DownloadTask;

import operator.Comparison;

import query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 重置下载中的任务
 */
public final class ResetDownloadingTasks extends DismissAction {

    public final DownloadManager2 manager;
    public final DownloadConfig config;

    public ResetDownloadingTasks(DownloadManager2 manager, DownloadConfig config) {
        super((Object) null);
        this.manager = manager;
        this.config = config;
    }

    @Override
    public final Object doInBackground(Object obj) {
        // Later runs skip straight to the query below; the flag is set after this block whether or
        // not the reset ran.
        if (!manager.initialized) {
            // Two task_status conditions joined with OR, with 2 and 1 bound as selection args.
            QueryBuilder builder = new QueryBuilder(13);
            builder.addCondition("task_status", new Comparison(12), 2);
            ((StringBuilder) builder.builder).append(" OR ");
            builder.addCondition("task_status", new Comparison(12), 1);
            String whereClause = ((StringBuilder) builder.builder).toString();
            ArrayList args = (ArrayList) builder.args;
            String[] selectionArgs = new String[args.size()];
            args.toArray(selectionArgs);
            ContentValues values = new ContentValues();
            // Only task_status changes in this bulk update; sizes are corrected row by row below.
            values.put("task_status", Integer.valueOf(3));
            DownloadDatabaseHelper database = manager.database;
            synchronized (database.lock) {
                SQLiteDatabase db = database.getWritableDatabase();
                db.update("downloads", values, whereClause, selectionArgs);
            }

            DownloadTask[] tasks = manager.database.queryAll();
            if (tasks != null && tasks.length > 0) {
                for (DownloadTask t : tasks) {
                    File file = new File(t.path);
                    if (file.exists()) {
                        // The file length replaces the stored size even if they differ: a row
                        // saying 800 with a 500-byte file is rewritten as 500, and its status is
                        // kept.
                        t.downloadedSize = file.length();
                    } else {
                        t.downloadedSize = 0L;
                        t.status = 3;
                    }
                }

                // 在一个事务中批量写回任务
                DownloadDatabaseHelper helper = manager.database;
                if (tasks.length > 0) {
                    synchronized (helper.lock) {
                        SQLiteDatabase db = helper.getWritableDatabase();
                        db.beginTransaction();
                        for (DownloadTask t : tasks) {
                            ContentValues taskValues = t.asContentValues();
                            // Each row is matched by its own id and rewritten in full from
                            // asContentValues.
                            db.update("downloads", taskValues, "_id=?", new String[]{String.valueOf(t.id)});
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                }
            }
        }
        manager.initialized = true;
        // Returned whether or not the reset ran, and passed as is to the post step.
        return manager.database.queryAll();
    }

    @Override
    public final void onPostExecute(Object obj) {
        DownloadTask[] tasks = (DownloadTask[]) obj;
        DownloadHelper.downloadOrReuse(config.reuse, config.url, config.taskId, config.path, config.name
                , config.callback, tasks);
    }
}
