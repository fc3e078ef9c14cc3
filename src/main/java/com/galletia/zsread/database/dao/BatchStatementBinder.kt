/*
 * Runs a SQL string against a list of ids on the connection passed in as the argument, with the
 * branch picked by kind. Kinds 0 to 4 hand off to BookDao_Impl helpers, 5 to
 * WebsiteHistoryDao_Impl.removeAction, and any other kind runs the statement here.
 */
package com.galletia.zsread.database.dao

import sqlite.SqlConnection
import sqlite.SqlStatement

class BatchStatementBinder(
    val sql: String,
    val kind: Int,
    val ids: List<String>
): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The argument must be a SqlConnection, or the cast throws ClassCastException.
            0 -> BookDao_Impl.runQueryByIds(sql, ids, p1 as SqlConnection)
            1 -> BookDao_Impl.runUpdateByIds(sql, ids, p1 as SqlConnection)
            2 -> BookDao_Impl.runDeleteByIds(sql, ids, p1 as SqlConnection)
            3 -> BookDao_Impl.runCountByIds(sql, ids, p1 as SqlConnection)
            4 -> BookDao_Impl.runObserveByIds(sql, ids, p1 as SqlConnection)
            5 -> WebsiteHistoryDao_Impl.removeAction(sql, ids, p1 as SqlConnection)
            else -> {
                val stmt: SqlStatement = (p1 as SqlConnection).prepare(sql)
                try {
                    // Parameters are 1-based, so ids ["a", "b"] bind "a" to 1 and "b" to 2.
                    ids.forEachIndexed { index, id ->
                        stmt.bindString(index + 1, id)
                    }
                    // Steps once, ignores any result rows and yields Unit.
                    stmt.step()
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    stmt.close()
                }
                Unit
            }
        }
    }
}
