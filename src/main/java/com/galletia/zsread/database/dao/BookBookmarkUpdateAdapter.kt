/*
 * Rewrites every column of the zs_book_bookmark row whose id equals the entity's id, and aborts on
 * a constraint conflict. Parameters 1 to 16 carry the new values in query order, and parameter 17
 * carries the id for the WHERE clause.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBookmarkEntity

internal class BookBookmarkUpdateAdapter() : EntityDeleteOrUpdateAdapter<BookBookmarkEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `zs_book_bookmark` SET `id` = ?,`remoteId` = ?,`userId` = ?,`bookId` = ?,`chapter` = ?,`chapterName` = ?,`chapterIndex` = ?,`underline` = ?,`remark` = ?,`deviceId` = ?,`status` = ?,`syncState` = ?,`createTime` = ?,`updateTime` = ?,`bookName` = ?,`chapterPosition` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookBookmarkEntity) {
    statement.bindText(1, entity.id)
    // A null remoteId sets the stored remote id to NULL rather than leaving it unchanged.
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
    statement.bindLong(16, entity.chapterPosition.toLong())
    // The id is bound a second time to select the target row; an id that matches no row leaves the
    // table unchanged.
    statement.bindText(17, entity.id)
  }
}
