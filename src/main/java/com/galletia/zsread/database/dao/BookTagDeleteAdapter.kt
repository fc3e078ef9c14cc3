/*
 * Deletes the zs_book_tag row whose id equals the entity's id; the entity's other fields play no
 * part.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookTagEntity

@Suppress("UNCHECKED_CAST")
class BookTagDeleteAdapter1 : EntityDeleteOrUpdateAdapter<BookTagEntity>() {
    override fun createQuery(): String {
        return "DELETE FROM `zs_book_tag` WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: BookTagEntity) {
        // Binds the single placeholder, the WHERE id value.
        statement.bindText(1, entity.id)
    }
}
