/*
 * Maps one download row in both directions. The Cursor constructor reads each field by column
 * name, and asContentValues writes the same names back. A field added here must therefore go into
 * both, or it is lost on the round trip. The no-argument constructor makes a fresh task that keeps
 * the field defaults, ready to be filled in and inserted. The row's _id is read but never written,
 * so the database keeps ownership of it.
 */
package model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One row of the download table (download.db.DownloadDatabaseHelper): what is fetched from where,
 * into which file, and how far it got. Status: 1 pended, 2 started, 3 paused, 4 error, 5 completed.
 */
public final class DownloadTask {
    public long id;
    /** The caller's tag for the task. */
    public String taskId;
    public String url;
    /**
     * A new task starts at priority 10 and status 1 (pended); a row read from the cursor
     * overwrites both.
     */
    public int priority = 10;
    public int status = 1;
    public long totalSize;
    public long downloadedSize;
    /** The file written to. */
    public String path;
    /** The name shown for the task. */
    public String targetName;
    public String fileName;
    public long timestamp;
    public long modifyTime;
    public int errorCode;
    public int httpStatus;
    public String md5;
    public String extraInfo1;
    public String extraInfo2;
    public String extraInfo3;

    public DownloadTask() {
    }

    /**
     * Reads the row the cursor stands on.
     */
    public DownloadTask(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. The query
        // behind the cursor must therefore select every column read below, not just the ones a
        // caller needs.
        id = c.getLong(c.getColumnIndexOrThrow("_id"));
        taskId = c.getString(c.getColumnIndexOrThrow("task_id"));
        url = c.getString(c.getColumnIndexOrThrow("task_url"));
        priority = c.getInt(c.getColumnIndexOrThrow("task_priority"));
        status = c.getInt(c.getColumnIndexOrThrow("task_status"));
        totalSize = c.getLong(c.getColumnIndexOrThrow("total_bytes"));
        downloadedSize = c.getLong(c.getColumnIndexOrThrow("downloaded_bytes"));
        path = c.getString(c.getColumnIndexOrThrow("file_path"));
        targetName = c.getString(c.getColumnIndexOrThrow("target_name"));
        fileName = c.getString(c.getColumnIndexOrThrow("task_filename"));
        timestamp = c.getLong(c.getColumnIndexOrThrow("task_timestamp"));
        modifyTime = c.getLong(c.getColumnIndexOrThrow("task_modify_time"));
        errorCode = c.getInt(c.getColumnIndexOrThrow("error_code"));
        httpStatus = c.getInt(c.getColumnIndexOrThrow("http_status"));
        md5 = c.getString(c.getColumnIndexOrThrow("_md5"));
        extraInfo1 = c.getString(c.getColumnIndexOrThrow("extra_info_1"));
        extraInfo2 = c.getString(c.getColumnIndexOrThrow("extra_info_2"));
        extraInfo3 = c.getString(c.getColumnIndexOrThrow("extra_info_3"));
    }

    /**
     * Every column but _id, for writing the row back.
     */
    public ContentValues asContentValues() {
        // Every field but id goes into the values, so the result fits both an insert and an update
        // by _id. A null string field is put as a null value, not skipped.
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("task_url", url);
        values.put("task_priority", priority);
        values.put("task_status", status);
        values.put("total_bytes", totalSize);
        values.put("downloaded_bytes", downloadedSize);
        values.put("file_path", path);
        values.put("target_name", targetName);
        values.put("task_filename", fileName);
        values.put("task_timestamp", timestamp);
        values.put("task_modify_time", modifyTime);
        values.put("error_code", errorCode);
        values.put("http_status", httpStatus);
        values.put("_md5", md5);
        values.put("extra_info_1", extraInfo1);
        values.put("extra_info_2", extraInfo2);
        values.put("extra_info_3", extraInfo3);
        return values;
    }
}
