/*
 * Base for SQL statements that keep a native statement with its SQL text, where clearBindings and
 * reset only check the closed flag.
 */
package app.db;

import app.config.NativeStatement;

import androidx.sqlite.SQLite;

import sqlite.SqlStatement;

abstract public class ClosableStatement implements SqlStatement {
    public final String sql;
    public final NativeStatement statement;
    public boolean closed;
    public ClosableStatement(NativeStatement statement, String sql) {
        this.statement = statement;
        this.sql = sql;
    }

    @Override
    public void clearBindings() {
        checkNotClosed();
    }
    @Override
    public void reset() {
        checkNotClosed();
    }
    public final void checkNotClosed() {
        if (closed) {
            // Passes error code 21 with the message; the throw null after it ends the branch even
            // if the helper returns.
            SQLite.throwSQLiteException(21, "statement is closed");
            throw null;
        }
    }
}
