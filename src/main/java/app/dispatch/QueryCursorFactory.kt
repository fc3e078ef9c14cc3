/*
 * Builds a SQLiteCursor after binding the stored listener to a QueryProgram that wraps the query.
 * The four untyped arguments arrive through QuadFunction.
 */
package app.dispatch

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.config.QueryListener
import app.config.QueryProgram
import app.functions.QuadFunction

class QueryCursorFactory(val listener: QueryListener) : QuadFunction {
    override fun invoke(
        t1: Any?,
        t2: Any?,
        t3: Any?,
        t4: Any?
    ): Any? {
        // The casts fix the argument order as database, driver, edit table, query. Only the query
        // must be non-null.
        val db = t1 as SQLiteDatabase?
        val d = t2 as SQLiteCursorDriver?
        val edit = t3 as String?
        val q = t4 as SQLiteQuery
        val program = QueryProgram(q)
        listener.bindTo(program)
        return SQLiteCursor(d, edit, q)
    }
}
