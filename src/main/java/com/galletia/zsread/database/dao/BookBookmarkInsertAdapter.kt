/*
 * Binds a BookBookmarkEntity into a 16-column INSERT OR ABORT on zs_book_bookmark, so inserting an
 * id that is already present throws instead of replacing the row. The parameters follow the column
 * list of the query one to one.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBookmarkEntity

internal class BookBookmarkInsertAdapter() : EntityInsertAdapter<BookBookmarkEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `zs_book_bookmark` (`id`,`remoteId`,`userId`,`bookId`,`chapter`,`chapterName`,`chapterIndex`,`underline`,`remark`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`,`bookName`,`chapterPosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BookBookmarkEntity) {
    statement.bindText(1, entity.id)
    // remoteId is nullable, so a missing value is written as SQL NULL rather than a number.
    val remoteId: Long? = entity.remoteId
    if (remoteId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, remoteId)
    }
    statement.bindText(3, entity.userId)
    statement.bindLong(4, entity.bookId)
    // Int fields are widened with toLong because SQLite binds every integer as a 64-bit value.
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
    statement.bindLong(16, entity.chapterPosition.toLong())
  }
}
