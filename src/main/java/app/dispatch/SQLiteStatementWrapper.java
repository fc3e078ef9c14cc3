/*
 * Adapts an Android SQLiteStatement to SqlStatement: the superclass receives the same statement,
 * and the three execute methods forward to the platform, returning the affected-row count or the
 * new row id (-1 when an insert fails).
 */
package app.dispatch;

import android.database.sqlite.SQLiteStatement;

import app.config.SqlStatement;

public final class SQLiteStatementWrapper extends SQLiteProgramWrapper implements SqlStatement {
    public final SQLiteStatement delegate;

    public SQLiteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @java.lang.Override()
    public final void execute() {
        delegate.execute();
    }

    @java.lang.Override()
    public final int executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }

    @java.lang.Override()
    public final long executeInsert() {
        return delegate.executeInsert();
    }
}
