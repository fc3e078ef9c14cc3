package download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import model.DownloadTask;

/**
 * SQLite helper for the download task table.
 */
public final class DownloadDatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLite database object.
     */
    public SQLiteDatabase database = null;

    /**
     * Object for thread lock.
     */
    public final Object lock = new Object();

    /**
     * Constructor.
     *
     * @param context Application context object.
     */
    public DownloadDatabaseHelper(Context context) {
        // TextUtils.isEmpty(null) is true, so the file is always named "downloads.db". Raising the
        // version from 1 makes SQLiteOpenHelper call onUpgrade, which leaves the schema as it is.
        super(context, TextUtils.isEmpty(null) ? "downloads.db" : null,
            null, 1);
    }

    @Override
    public void close() {
        // Closes the handle captured in onCreate, if any, then the handle the helper opened; the
        // field stays null when the database file already existed when it was opened.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * Query a task by its row id.
     */
    public DownloadTask queryById(long id) {
        // All reads and writes through this helper share one lock, so they never overlap with each
        // other.
        synchronized (lock) {
            Cursor c = getReadableDatabase().query("downloads",
                    DownloadColumns.COLUMNS, "_id=?",
                    new String[]{String.valueOf(id)}, null, null, null);
            // Yields null both when the cursor is null and when no row has this id.
            if (c != null) {
                DownloadTask task = null;
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    task = new DownloadTask(c);
                }
                c.close();
                return task;
            }
        }
        return null;
    }

    /**
     * Query all tasks data.
     */
    public DownloadTask[] queryAll() {
        synchronized (lock) {
            Cursor c = getReadableDatabase().query("downloads",
                    DownloadColumns.COLUMNS, null, null, null, null, null);
            return toTasks(c);
        }
    }

    /**
     * Update task data in database.
     */
    public void updateTask(DownloadTask task) {
        // Rows get ids of 1 or more through AUTOINCREMENT, so a zero or negative id is skipped
        // without touching the database.
        if (task == null || task.id <= 0) {
            return;
        }
        synchronized (lock) {
            final String[] args = { String.valueOf(task.id) };
            getWritableDatabase().update("downloads", task.asContentValues(),
                    "_id=?", args);
        }
    }

    /**
     * Change database data to java object.
     */
    public static DownloadTask[] toTasks(Cursor c) {
        // A null cursor gives null rather than an empty array, so callers must handle both.
        if (c == null) {
            return null;
        }
        c.moveToFirst();
        int count = c.getCount();
        DownloadTask[] tasks = new DownloadTask[count];
        int i = 0;
        while (true) {
            // The count check stops the loop at once for an empty cursor. With 3 rows, the loop
            // fills tasks[0] to tasks[2].
            if (count <= 0 || c.isAfterLast()) {
                break;
            }
            tasks[i++] = new DownloadTask(c);
            c.moveToNext();
        }
        // The cursor is closed here and must not be used by the caller afterwards.
        c.close();
        return tasks;
    }

    /**
     * Create a {@link ContentValues} from {@link DownloadTask}.
     */
    public static ContentValues toContentValues(DownloadTask task) {
        // Only these columns are written. Priority, status, byte counts, error and http codes take
        // the table defaults on insert.
        ContentValues values = new ContentValues();
        values.put("task_id", task.taskId);
        values.put("task_url", task.url);
        values.put("file_path", task.path);
        values.put("target_name", task.targetName);
        values.put("_md5", task.md5);

        // Both columns get the same instant, so writing these values also overwrites the creation
        // timestamp.
        long timestamp = System.currentTimeMillis();
        values.put("task_timestamp", timestamp);
        values.put("task_modify_time", timestamp);

        values.put("extra_info_1", task.extraInfo1);
        values.put("extra_info_2", task.extraInfo2);
        values.put("extra_info_3", task.extraInfo3);
        return values;
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     *
     * @param db The database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Kept so that close() can release this handle.
        database = db;
        try {
            // Dropping first lets creation run even if a downloads table is already in the file.
            String sql = "DROP TABLE IF EXISTS downloads";
            db.execSQL(sql);

            // The column order here differs from DownloadColumns.COLUMNS. Queries name their
            // columns explicitly, so only the names must match.
            sql = "CREATE TABLE downloads("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "task_id VARCHAR, "                                   // task id
                    + "task_url TEXT, "                                     // source url
                    + "task_priority INTEGER DEFAULT 10, "                  // priority
                    + "task_status INTEGER DEFAULT 1, "                     // task status
                    + "total_bytes INTEGER DEFAULT 0, "                     // total bytes
                    + "downloaded_bytes INTEGER DEFAULT 0, "                // downloaded bytes
                    + "file_path TEXT, "                                    // local file save path
                    + "target_name VARCHAR, "                               // target name
                    + "task_filename TEXT, "                                // file name
                    + "task_timestamp INTEGER DEFAULT 0, "                  // task creating timestamp
                    + "task_modify_time INTEGER DEFAULT 0, "                // task modify time
                    + "error_code INTEGER DEFAULT 0, "                      // task error code
                    + "http_status INTEGER DEFAULT 0, "                     // http status code
                    + "extra_info_1 VARCHAR, "                              // extra info 1
                    + "extra_info_2 VARCHAR, "                              // extra info 2
                    + "extra_info_3 VARCHAR, "                              // extra info 3
                    + "_md5 TEXT"                                           // file md5
                    + ");";
            db.execSQL(sql);
        } catch (SQLException e) {
            // SQL errors are printed and swallowed, so opening still succeeds even when the table
            // was not created.
            e.printStackTrace();
        }
    }

    /**
     * Called when the database needs to be upgraded.
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
