/*
 * Deletes the zs_book row whose id matches the entity: createQuery supplies the statement, and
 * bind fills its single placeholder with the entity's id.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import com.galletia.zsread.database.entity.BookEntity
import androidx.sqlite.SQLiteStatement

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class BookDeleteAdapter() : EntityDeleteOrUpdateAdapter<BookEntity>() {
  public override fun createQuery(): String = "DELETE FROM `zs_book` WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: BookEntity) {
    statement.bindText(1, entity.id)
  }
}
