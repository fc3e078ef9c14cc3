/*
 * Deletes the zs_book_highlight_tag row whose id matches the entity, binding that id to the single
 * placeholder.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightTagEntity

public class BookHighlightTagDeleteAdapter : EntityDeleteOrUpdateAdapter<BookHighlightTagEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `zs_book_highlight_tag` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookHighlightTagEntity) {
    // Other fields are unused, and a missing id removes no rows.
    statement.bindText(1, entity.id)
  }
}
