/*
 * Saves a BookHighlightTagEntity into zs_book_highlight_tag with INSERT OR REPLACE, binding
 * thirteen placeholders in column order. A row clashing with a unique constraint is replaced
 * instead of raising an error.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightTagEntity

public class BookHighlightTagInsertAdapter : EntityInsertAdapter<BookHighlightTagEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `zs_book_highlight_tag` (`id`,`remoteId`,`userId`,`bookId`,`highlightId`,`remoteHighlightId`,`tagId`,`remoteTagId`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BookHighlightTagEntity) {
    statement.bindText(1, entity.id)
    // remoteId is the only nullable value here and binds SQL NULL when absent.
    val _tmpRemoteId: Long? = entity.remoteId
    if (_tmpRemoteId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpRemoteId)
    }
    statement.bindText(3, entity.userId)
    statement.bindLong(4, entity.bookId)
    // highlightId, remoteHighlightId, tagId and remoteTagId are bound as text, while bookId is
    // bound as an integer.
    statement.bindText(5, entity.highlightId)
    statement.bindText(6, entity.remoteHighlightId)
    statement.bindText(7, entity.tagId)
    statement.bindText(8, entity.remoteTagId)
    statement.bindText(9, entity.deviceId)
    // status and syncState are widened from Int to Long.
    statement.bindLong(10, entity.status.toLong())
    statement.bindLong(11, entity.syncState.toLong())
    statement.bindLong(12, entity.createTime)
    statement.bindLong(13, entity.updateTime)
  }
}
