/*
 * Turns a BookGroupEntity into a delete of its zs_book_group row, matched by id alone.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookGroupEntity

public class BookGroupDeleteAdapter : EntityDeleteOrUpdateAdapter<BookGroupEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `zs_book_group` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookGroupEntity) {
    // Every other field is ignored. An id with no matching row deletes nothing.
    statement.bindText(1, entity.id)
  }
}
