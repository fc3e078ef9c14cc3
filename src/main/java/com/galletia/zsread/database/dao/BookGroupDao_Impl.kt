/*
 * Runs each BookGroupDao query on the RoomDatabase passed in. Reads prepare a statement, bind
 * arguments in placeholder order, step through rows and map each row with __readBookGroupEntity.
 * The statement is closed in a finally block. The two flows rerun their query whenever
 * zs_book_group changes. The three update-by-id methods bind the values they are given. The sync
 * state and timestamp defaults come from the interface, not from this class.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookGroupEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements BookGroupDao on table zs_book_group. Writes go through the four adapters built here (insert,
 * insert-or-replace, update, delete), each in a write transaction; reads build
 * BookGroupEntity objects by column name.
 */
public class BookGroupDao_Impl(
  __db: RoomDatabase,
) : BookGroupDao {
  private val __db: RoomDatabase = __db

  /**
   * Used only by _insertList.
   */
  private val __insertAdapterOfBookGroupEntity: EntityInsertAdapter<BookGroupEntity> = BookGroupInsertOrAbortAdapter()

  /**
   * Used only by _insertReplace.
   */
  private val __insertReplaceAdapterOfBookGroupEntity: EntityInsertAdapter<BookGroupEntity> = BookGroupInsertAdapter()

  private val __deleteAdapterOfBookGroupEntity: EntityDeleteOrUpdateAdapter<BookGroupEntity> = BookGroupDeleteAdapter()

  private val __updateAdapterOfBookGroupEntity: EntityDeleteOrUpdateAdapter<BookGroupEntity> = BookGroupUpdateAdapter()

  /**
   * performBlocking gets isReadOnly false and inTransaction true, so the whole list is written on
   * a writable connection inside one transaction. The read methods below pass true and false
   * instead.
   */
  public override fun _insertList(list: List<BookGroupEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfBookGroupEntity.insert(it, list)
  }

  public override fun _insertReplace(list: List<BookGroupEntity>): Unit = performBlocking(__db, false, true) {
    __insertReplaceAdapterOfBookGroupEntity.insert(it, list)
  }

  /**
   * The update adapter matches the row it changes from item, and _updateList below does the same
   * for each element.
   */
  public override fun _update(item: BookGroupEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookGroupEntity.handle(it, item)
  }

  public override fun _updateList(list: List<BookGroupEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookGroupEntity.handleMultiple(it, list)
  }

  public override fun delete(item: BookGroupEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfBookGroupEntity.handle(it, item)
  }

  /**
   * The index starts at 1 because SQLite placeholders are 1-based. If the first step() finds no
   * row, the result is null; otherwise only that first row is mapped.
   */
  public override fun findById(id: String): BookGroupEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_group where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // The try/finally closes the statement even when binding or reading throws, so a prepared
    // statement never outlives its connection.
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _argIndex++
      if (_stmt.step()) __readBookGroupEntity(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  public override fun findByRemoteId(remoteId: Long): BookGroupEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_group where remoteId = ? limit 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, remoteId)
      _argIndex++
      if (_stmt.step()) __readBookGroupEntity(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Name and deleted are bound in the order of the two placeholders. Swapping them would compare
   * name against the status value.
   */
  public override fun getByName(name: String, deleted: Int): BookGroupEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_group where name = ? and status != ? limit 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      if (_stmt.step()) __readBookGroupEntity(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Collects every row, deleted ones included; an empty table gives an empty list, not null.
   */
  public override fun getAll(): List<BookGroupEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_group"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<BookGroupEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookGroupEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same loop as getAll, but only rows whose syncState equals the bound value are kept.
   */
  public override fun getPendingSyncItems(syncState: Int): List<BookGroupEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_group where syncState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      val _result: MutableList<BookGroupEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookGroupEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * createFlow watches the listed table, and false means no transaction. Every write to
   * zs_book_group, including the update methods here, makes the flow query again and emit a fresh
   * list.
   */
  public override fun getAllFlow(deleted: Int): Flow<List<BookGroupEntity>> = createFlow(__db, false, arrayOf("zs_book_group")) { _connection ->
    val _sql: String = "select * from zs_book_group where status != ? order by createTime"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookGroupEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookGroupEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as getAllFlow with display = 1 added, so a group hidden through updateShowById drops out
   * of the next emission.
   */
  public override fun getAllShowFlow(deleted: Int): Flow<List<BookGroupEntity>> = createFlow(__db, false, arrayOf("zs_book_group")) { _connection ->
    val _sql: String = "select * from zs_book_group where status != ? and display = 1 order by createTime"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookGroupEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookGroupEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Bound in SET order: lastReadTime, syncState, updateTime, then id for WHERE. step() runs the
   * update and no row count is returned, so an unknown id changes nothing and raises no error.
   */
  public override fun updateLastReadTimeById(id: String, lastReadTime: Long, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book_group set lastReadTime = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, lastReadTime)
      _argIndex++
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex++
      _stmt.bindText(_argIndex, id)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same bind order as above, with name in place of lastReadTime.
   */
  public override fun updateNameById(id: String, name: String, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book_group set name = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _argIndex++
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex++
      _stmt.bindText(_argIndex, id)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun updateShowById(id: String, display: Boolean, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book_group set display = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // True becomes 1L and false 0L; __readBookGroupEntity turns any nonzero value back into
      // true.
      _stmt.bindLong(_argIndex, if (display) 1L else 0L)
      _argIndex++
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex++
      _stmt.bindText(_argIndex, id)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds one BookGroupEntity from the current row, reading every column by name.
   */
  private fun __readBookGroupEntity(_stmt: SQLiteStatement): BookGroupEntity {
    // Indices are looked up by name on every row, so the mapping does not depend on column order.
    // A missing column throws instead of reading the wrong field.
    val _indexId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _indexRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _indexUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _indexName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _indexCover: Int = getColumnIndexOrThrow(_stmt, "cover")
    val _indexLastReadTime: Int = getColumnIndexOrThrow(_stmt, "lastReadTime")
    val _indexDisplay: Int = getColumnIndexOrThrow(_stmt, "display")
    val _indexTopOptionTime: Int = getColumnIndexOrThrow(_stmt, "topOptionTime")
    val _indexSort: Int = getColumnIndexOrThrow(_stmt, "sort")
    val _indexDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
    val _indexStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _indexSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
    val _indexCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _indexUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    // Only remoteId, cover, lastReadTime and topOptionTime are checked with isNull and may come
    // back null. The other columns are read directly, and display becomes true for any nonzero
    // value: stored 1 gives true, 0 gives false.
    return BookGroupEntity(
      id = _stmt.getText(_indexId),
      remoteId = if (_stmt.isNull(_indexRemoteId)) null else _stmt.getLong(_indexRemoteId),
      userId = _stmt.getText(_indexUserId),
      name = _stmt.getText(_indexName),
      cover = if (_stmt.isNull(_indexCover)) null else _stmt.getText(_indexCover),
      lastReadTime = if (_stmt.isNull(_indexLastReadTime)) null else _stmt.getLong(_indexLastReadTime),
      display = _stmt.getLong(_indexDisplay).toInt() != 0,
      topOptionTime = if (_stmt.isNull(_indexTopOptionTime)) null else _stmt.getLong(_indexTopOptionTime),
      sort = _stmt.getLong(_indexSort).toInt(),
      deviceId = _stmt.getText(_indexDeviceId),
      status = _stmt.getLong(_indexStatus).toInt(),
      syncState = _stmt.getLong(_indexSyncState).toInt(),
      createTime = _stmt.getLong(_indexCreateTime),
      updateTime = _stmt.getLong(_indexUpdateTime),
    )
  }

  public companion object {
    /**
     * The entity needs no type converters, so the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
