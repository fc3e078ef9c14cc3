package download.db;

/**
 * Table column names for download tasks.
 */
public abstract class DownloadColumns {
    /**
     * Table column names.
     */
    public static final String[] COLUMNS = {
            "_id",
            "task_id",
            "task_url",
            "task_priority",
            "task_status",
            "total_bytes",
            "downloaded_bytes",
            "file_path",
            "target_name",
            "error_code",
            "http_status",
            "task_filename",
            "task_timestamp",
            "task_modify_time",
            "_md5",
            "extra_info_1",
            "extra_info_2",
            "extra_info_3",
    };
}
