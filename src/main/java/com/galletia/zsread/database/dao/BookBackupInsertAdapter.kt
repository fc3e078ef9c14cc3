/*
 * Maps a BookBackupEntity onto a five-column INSERT OR ABORT for zs_book_backup. bind fills the
 * placeholders in the column order of the query, so reordering one side requires reordering the
 * other.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBackupEntity

internal class BookBackupInsertAdapter() : EntityInsertAdapter<BookBackupEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `zs_book_backup` (`id`,`fileSource`,`fileBackup`,`createTime`,`updateTime`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BookBackupEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.fileSource)
    statement.bindText(3, entity.fileBackup)
    statement.bindLong(4, entity.createTime)
    statement.bindLong(5, entity.updateTime)
  }
}
