package app.config;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * A compiled statement that changes data: run it, or run it and get the rows changed or the new
 * row's id.
 */
public interface SqlStatement extends SupportSQLiteProgram {
    void execute();

    int executeUpdateDelete();

    long executeInsert();
}
