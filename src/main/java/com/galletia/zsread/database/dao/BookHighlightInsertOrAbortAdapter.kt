/*
 * Saves a BookHighlightEntity into zs_book_highlight with INSERT OR ABORT, filling twenty-four
 * placeholders in column order. Unlike a replacing insert, a clash with a unique constraint raises
 * an error and undoes the statement, which leaves the existing row untouched.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightEntity

public class BookHighlightInsertOrAbortAdapter : EntityInsertAdapter<BookHighlightEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `zs_book_highlight` (`id`,`remoteId`,`userId`,`bookId`,`type`,`chapter`,`chapterName`,`chapterIndex`,`chapterStart`,`chapterEnd`,`underline`,`remark`,`style`,`color`,`colorHex`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`,`bookName`,`bookAuthor`,`chapterPosition`,`hasLabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BookHighlightEntity) {
    // Binding order mirrors the column list, from id at index 1 to hasLabel at index 24.
    statement.bindText(1, entity.id)
    val _tmpRemoteId: Long? = entity.remoteId
    // remoteId may be null. In that case SQL NULL goes to index 2; otherwise its Long value is
    // bound.
    if (_tmpRemoteId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpRemoteId)
    }
    statement.bindText(3, entity.userId)
    statement.bindLong(4, entity.bookId)
    // type, chapter and the other Int fields are widened with toLong for bindLong.
    statement.bindLong(5, entity.type.toLong())
    statement.bindLong(6, entity.chapter.toLong())
    statement.bindText(7, entity.chapterName)
    statement.bindLong(8, entity.chapterIndex.toLong())
    statement.bindLong(9, entity.chapterStart.toLong())
    statement.bindLong(10, entity.chapterEnd.toLong())
    statement.bindText(11, entity.underline)
    statement.bindText(12, entity.remark)
    statement.bindLong(13, entity.style.toLong())
    statement.bindLong(14, entity.color.toLong())
    // colorHex, which is also nullable, is handled the same way at index 15.
    val _tmpColorHex: String? = entity.colorHex
    if (_tmpColorHex == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, _tmpColorHex)
    }
    statement.bindText(16, entity.deviceId)
    statement.bindLong(17, entity.status.toLong())
    statement.bindLong(18, entity.syncState.toLong())
    statement.bindLong(19, entity.createTime)
    statement.bindLong(20, entity.updateTime)
    statement.bindText(21, entity.bookName)
    statement.bindText(22, entity.bookAuthor)
    statement.bindLong(23, entity.chapterPosition.toLong())
    // hasLabel becomes 1 for true and 0 for false.
    val _tmp: Int = if (entity.hasLabel) 1 else 0
    statement.bindLong(24, _tmp.toLong())
  }
}
