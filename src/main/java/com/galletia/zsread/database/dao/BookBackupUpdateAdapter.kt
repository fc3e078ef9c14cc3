/*
 * Builds the full-row UPDATE OR ABORT for zs_book_backup. The five entity fields fill parameters 1
 * to 5, and the id fills parameter 6 for the WHERE clause. An id that is not in the table updates
 * nothing.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBackupEntity

internal class BookBackupUpdateAdapter() : EntityDeleteOrUpdateAdapter<BookBackupEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `zs_book_backup` SET `id` = ?,`fileSource` = ?,`fileBackup` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookBackupEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.fileSource)
    statement.bindText(3, entity.fileBackup)
    statement.bindLong(4, entity.createTime)
    statement.bindLong(5, entity.updateTime)
    statement.bindText(6, entity.id)
  }
}
