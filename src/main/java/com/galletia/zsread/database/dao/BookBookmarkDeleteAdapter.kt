/*
 * Supplies the DELETE for zs_book_bookmark, which matches a row by its id alone and binds that id
 * as the only parameter.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBookmarkEntity

internal class BookBookmarkDeleteAdapter() : EntityDeleteOrUpdateAdapter<BookBookmarkEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `zs_book_bookmark` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookBookmarkEntity) {
    statement.bindText(1, entity.id)
  }
}
