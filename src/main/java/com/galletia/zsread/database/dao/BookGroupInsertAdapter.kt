/*
 * Saves a BookGroupEntity into zs_book_group through an INSERT OR REPLACE, and bind fills its
 * fourteen placeholders in column order. A row that clashes with a unique constraint is deleted
 * and replaced by the new one rather than raising an error.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookGroupEntity

public class BookGroupInsertAdapter : EntityInsertAdapter<BookGroupEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `zs_book_group` (`id`,`remoteId`,`userId`,`name`,`cover`,`lastReadTime`,`display`,`topOptionTime`,`sort`,`deviceId`,`status`,`syncState`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BookGroupEntity) {
    // Placeholder indexes start at 1 and must match the column list in createQuery. Changing one
    // side without the other shifts values into the wrong columns.
    statement.bindText(1, entity.id)
    val _tmpRemoteId: Long? = entity.remoteId
    // Nullable properties such as remoteId bind SQL NULL explicitly, because bindLong and bindText
    // accept only non-null values.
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
    // display is stored as an integer flag: true binds 1 and false binds 0.
    val _tmp: Int = if (entity.display) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    val _tmpTopOptionTime: Long? = entity.topOptionTime
    if (_tmpTopOptionTime == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpTopOptionTime)
    }
    // Int fields are widened with toLong for bindLong, and the widening never changes the value.
    statement.bindLong(9, entity.sort.toLong())
    statement.bindText(10, entity.deviceId)
    statement.bindLong(11, entity.status.toLong())
    statement.bindLong(12, entity.syncState.toLong())
    statement.bindLong(13, entity.createTime)
    statement.bindLong(14, entity.updateTime)
  }
}
