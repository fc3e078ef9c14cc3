/*
 * Inserts a CookieEntity as a url and cookie row; with OR ABORT a constraint conflict fails the
 * statement instead of overwriting the existing row.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.CookieEntity

@Suppress("UNCHECKED_CAST")
class CookieInsertAdapter : EntityInsertAdapter<CookieEntity>() {
    override fun createQuery(): String {
        return "INSERT OR ABORT INTO `cookies` (`url`,`cookie`) VALUES (?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: CookieEntity) {
        statement.bindText(1, entity.url)
        statement.bindText(2, entity.cookie)
    }
}
