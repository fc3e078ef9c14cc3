/*
 * Rewrites an existing zs_book_group row from a BookGroupEntity with UPDATE OR ABORT, matching the
 * row by id. bind fills fourteen SET placeholders in column order and then the WHERE placeholder.
 * If no row has that id, zero rows change. A constraint clash raises an error and undoes the
 * statement.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookGroupEntity

public class BookGroupUpdateAdapter : EntityDeleteOrUpdateAdapter<BookGroupEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `zs_book_group` SET `id` = ?,`remoteId` = ?,`userId` = ?,`name` = ?,`cover` = ?,`lastReadTime` = ?,`display` = ?,`topOptionTime` = ?,`sort` = ?,`deviceId` = ?,`status` = ?,`syncState` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BookGroupEntity) {
    // SET values start at index 1 and follow the column order of createQuery.
    statement.bindText(1, entity.id)
    val _tmpRemoteId: Long? = entity.remoteId
    if (_tmpRemoteId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpRemoteId)
    }
    statement.bindText(3, entity.userId)
    statement.bindText(4, entity.name)
    val _tmpCover: String? = entity.cover
    if (_tmpCover == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpCover)
    }
    val _tmpLastReadTime: Long? = entity.lastReadTime
    if (_tmpLastReadTime == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpLastReadTime)
    }
    // display is written as 1 for true and 0 for false.
    val _tmp: Int = if (entity.display) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    val _tmpTopOptionTime: Long? = entity.topOptionTime
    if (_tmpTopOptionTime == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpTopOptionTime)
    }
    statement.bindLong(9, entity.sort.toLong())
    statement.bindText(10, entity.deviceId)
    statement.bindLong(11, entity.status.toLong())
    statement.bindLong(12, entity.syncState.toLong())
    statement.bindLong(13, entity.createTime)
    statement.bindLong(14, entity.updateTime)
    // Index 15 is the WHERE key. Index 1 gets the same id, so the id column is rewritten with its
    // own value and never changes here.
    statement.bindText(15, entity.id)
  }
}
