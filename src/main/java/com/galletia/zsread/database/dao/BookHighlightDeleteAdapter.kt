/*
 * Removes the zs_book_highlight row whose id equals the entity's id; nothing else from the entity
 * is used.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightEntity

public class BookHighlightDeleteAdapter : EntityDeleteOrUpdateAdapter<BookHighlightEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `zs_book_highlight` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookHighlightEntity) {
    // An unknown id simply deletes no rows.
    statement.bindText(1, entity.id)
  }
}
