/*
 * Rewrites the cookie of the row whose url matches the entity's url; url is bound both as the new
 * value and as the WHERE key, so it never changes here.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.CookieEntity

@Suppress("UNCHECKED_CAST")
class CookieUpdateAdapter : EntityDeleteOrUpdateAdapter<CookieEntity>() {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `cookies` SET `url` = ?,`cookie` = ? WHERE `url` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: CookieEntity) {
        statement.bindText(1, entity.url)
        statement.bindText(2, entity.cookie)
        statement.bindText(3, entity.url)
    }
}
