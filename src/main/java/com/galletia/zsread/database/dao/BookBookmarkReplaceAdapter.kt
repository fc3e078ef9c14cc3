/*
 * Binds a BookBookmarkEntity into an INSERT OR REPLACE with the same 16 columns as the abort
 * variant. When an existing row conflicts on the primary key or a unique constraint, SQLite
 * deletes that row and inserts this one, so the insert becomes an overwrite.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBookmarkEntity

internal class BookBookmarkReplaceAdapter() : EntityInsertAdapter<BookBookmarkEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `zs_book_bookmark` (`id`,`remoteId`,`userId`,`bookId`,`chapter`,`chapterName`,`chapterIndex`,`underline`,`remark`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`,`bookName`,`chapterPosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BookBookmarkEntity) {
    statement.bindText(1, entity.id)
    // A null remoteId is stored as SQL NULL; otherwise its Long value is bound.
    val remoteId: Long? = entity.remoteId
    if (remoteId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, remoteId)
    }
    statement.bindText(3, entity.userId)
    statement.bindLong(4, entity.bookId)
    statement.bindLong(5, entity.chapter.toLong())
    statement.bindText(6, entity.chapterName)
    statement.bindLong(7, entity.chapterIndex.toLong())
    statement.bindText(8, entity.underline)
    statement.bindText(9, entity.remark)
    statement.bindText(10, entity.deviceId)
    statement.bindLong(11, entity.status.toLong())
    statement.bindLong(12, entity.syncState.toLong())
    statement.bindLong(13, entity.createTime)
    statement.bindLong(14, entity.updateTime)
    statement.bindText(15, entity.bookName)
    // chapterPosition fills the last of the 16 placeholders; a replaced row keeps none of its old
    // column values.
    statement.bindLong(16, entity.chapterPosition.toLong())
  }
}
