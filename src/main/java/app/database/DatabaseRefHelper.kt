/*
 * Returns the DatabaseWrapper cached on a RefreshController when it wraps the same SQLiteDatabase
 * (compared with ==). Otherwise it builds a new wrapper, stores it on the controller and returns
 * it.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import app.dispatch.DatabaseWrapper
import app.dispatch.RefreshController

object DatabaseRefHelper {
    @JvmStatic
    fun getOrCreate(
        refHolder: RefreshController,
        db: SQLiteDatabase
    ): DatabaseWrapper {
        val wrapper = refHolder.wrapper as DatabaseWrapper?
        if (wrapper != null && wrapper.database == db) {
            return wrapper
        }
        val newWrapper = DatabaseWrapper(db)
        refHolder.wrapper = newWrapper
        return newWrapper
    }
}
