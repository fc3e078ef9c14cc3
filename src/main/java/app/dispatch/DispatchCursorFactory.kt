/*
 * Lets a listener see each SQLite query before its cursor is built. Kind 0 wraps the query in a
 * QueryProgram, binds the target listener to it, and returns a plain SQLiteCursor.
 */
package app.dispatch

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.config.QueryListener
import app.config.QueryProgram

class DispatchCursorFactory(val target: Any, val kind: Int) : SQLiteDatabase.CursorFactory {
    override fun newCursor(database: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery): Cursor {
        return when (kind) {
            0 -> {
                (target as QueryListener).bindTo(QueryProgram(query))
                return SQLiteCursor(driver, editTable, query)
            }
            else -> (target as QueryCursorFactory).invoke(database, driver, editTable, query) as Cursor
        }
    }
}
