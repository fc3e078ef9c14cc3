/*
 * Adapts a framework SQLiteProgram to SupportSQLiteProgram: each bind, clear and close call goes
 * straight to the wrapped program with the same index and value.
 */
package app.dispatch;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * A compiled SQLite statement whose arguments are bound by index (1-based) before it runs.
 */
public class SQLiteProgramWrapper implements SupportSQLiteProgram {
    /**
     * close() closes this program, so the wrapper must not be bound or used afterwards.
     */
    private final SQLiteProgram program;

    public SQLiteProgramWrapper(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        // The framework program refuses a null value here; bindNull is the way to bind SQL NULL.
        program.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        program.clearBindings();
    }

    @Override
    public void close() {
        program.close();
    }
}
