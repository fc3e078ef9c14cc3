/*
 * Rewrites a zs_book_highlight_tag row from a BookHighlightTagEntity using UPDATE OR ABORT keyed
 * on id. bind fills thirteen SET placeholders in column order and then the WHERE placeholder. If
 * no row has that id, zero rows change.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightTagEntity

public class BookHighlightTagUpdateAdapter : EntityDeleteOrUpdateAdapter<BookHighlightTagEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `zs_book_highlight_tag` SET `id` = ?,`remoteId` = ?,`userId` = ?,`bookId` = ?,`highlightId` = ?,`remoteHighlightId` = ?,`tagId` = ?,`remoteTagId` = ?,`deviceId` = ?,`status` = ?,`syncState` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookHighlightTagEntity) {
    // SET values run from index 1 to 13 in the column order of createQuery.
    statement.bindText(1, entity.id)
    val _tmpRemoteId: Long? = entity.remoteId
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
    statement.bindLong(10, entity.status.toLong())
    statement.bindLong(11, entity.syncState.toLong())
    statement.bindLong(12, entity.createTime)
    statement.bindLong(13, entity.updateTime)
    // Index 14 is the WHERE key, the same id bound at index 1, so the id column keeps its value.
    statement.bindText(14, entity.id)
  }
}
