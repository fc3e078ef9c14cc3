/*
 * Rewrites a zs_book_highlight row from a BookHighlightEntity using UPDATE OR ABORT matched by id.
 * bind fills twenty-four SET placeholders in column order and then the WHERE placeholder at 25. An
 * id with no row updates nothing, and a constraint clash raises an error and undoes the statement.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightEntity

public class BookHighlightUpdateAdapter : EntityDeleteOrUpdateAdapter<BookHighlightEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `zs_book_highlight` SET `id` = ?,`remoteId` = ?,`userId` = ?,`bookId` = ?,`type` = ?,`chapter` = ?,`chapterName` = ?,`chapterIndex` = ?,`chapterStart` = ?,`chapterEnd` = ?,`underline` = ?,`remark` = ?,`style` = ?,`color` = ?,`colorHex` = ?,`deviceId` = ?,`status` = ?,`syncState` = ?,`createTime` = ?,`updateTime` = ?,`bookName` = ?,`bookAuthor` = ?,`chapterPosition` = ?,`hasLabel` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookHighlightEntity) {
    // Indexes 1 to 24 follow the SET list exactly, so adding a column means shifting the WHERE
    // index too.
    statement.bindText(1, entity.id)
    val _tmpRemoteId: Long? = entity.remoteId
    // remoteId and colorHex, the nullable values, bind SQL NULL when absent.
    if (_tmpRemoteId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpRemoteId)
    }
    statement.bindText(3, entity.userId)
    statement.bindLong(4, entity.bookId)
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
    // hasLabel is written as 1 for true and 0 for false.
    val _tmp: Int = if (entity.hasLabel) 1 else 0
    statement.bindLong(24, _tmp.toLong())
    // The WHERE id equals the value set at index 1, so the key is rewritten with itself.
    statement.bindText(25, entity.id)
  }
}
