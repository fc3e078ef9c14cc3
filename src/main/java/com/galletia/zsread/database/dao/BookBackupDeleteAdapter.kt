/*
 * Builds the DELETE statement Room runs for a BookBackupEntity. The row is chosen by id alone, so
 * the entity's other fields need not match the stored row.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBackupEntity

internal class BookBackupDeleteAdapter() : EntityDeleteOrUpdateAdapter<BookBackupEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `zs_book_backup` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookBackupEntity) {
    statement.bindText(1, entity.id)
  }
}
