/*
 * Saves a BookHighlightTagEntity into zs_book_highlight_tag with INSERT OR ABORT over thirteen
 * placeholders in column order. A unique-constraint clash raises an error and undoes the
 * statement, so the old row stays.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightTagEntity

public class BookHighlightTagInsertOrAbortAdapter : EntityInsertAdapter<BookHighlightTagEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `zs_book_highlight_tag` (`id`,`remoteId`,`userId`,`bookId`,`highlightId`,`remoteHighlightId`,`tagId`,`remoteTagId`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BookHighlightTagEntity) {
    // Indexes must line up with the column list in createQuery, from id at 1 to updateTime at 13.
    statement.bindText(1, entity.id)
    val _tmpRemoteId: Long? = entity.remoteId
    // A null remoteId binds SQL NULL; every other property here is bound directly.
    if (_tmpRemoteId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpRemoteId)
    }
    statement.bindText(3, entity.userId)
    statement.bindLong(4, entity.bookId)
    statement.bindText(5, entity.highlightId)
    statement.bindText(6, entity.remoteHighlightId)
    statement.bindText(7, entity.tagId)
    statement.bindText(8, entity.remoteTagId)
    statement.bindText(9, entity.deviceId)
    // The Int fields status and syncState are widened to Long for bindLong.
    statement.bindLong(10, entity.status.toLong())
    statement.bindLong(11, entity.syncState.toLong())
    statement.bindLong(12, entity.createTime)
    statement.bindLong(13, entity.updateTime)
  }
}
