/*
 * Runs the BookTagDao queries against a RoomDatabase. Each write hands one entity or list to one
 * of four adapters created with the instance, in its own read-write transaction. The two reads
 * prepare SQL on a read-only connection, step through every row, map each one with
 * __readBookTagEntity and close the statement in a finally block.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookTagEntity
import kotlin.reflect.KClass

/**
 * Implements BookTagDao on table zs_book_tag. Writes go through the four adapters built here (insert,
 * insert-or-replace, update, delete), each in a write transaction; reads build
 * BookTagEntity objects by column name.
 */
public class BookTagDao_Impl(
  __db: RoomDatabase,
) : BookTagDao {
  private val __db: RoomDatabase = __db

  /**
   * Used only by _insertList; conflict handling is set by BookTagInsertAdapter.
   */
  private val __insertAdapterOfBookTagEntity: EntityInsertAdapter<BookTagEntity> = BookTagInsertAdapter()

  /**
   * Used only by _insertReplace; conflict handling is set by BookTagInsertOrReplaceAdapter1.
   */
  private val __insertReplaceAdapterOfBookTagEntity: EntityInsertAdapter<BookTagEntity> = BookTagInsertOrReplaceAdapter1()

  /**
   * Used only by delete, one entity per call.
   */
  private val __deleteAdapterOfBookTagEntity: EntityDeleteOrUpdateAdapter<BookTagEntity> = BookTagDeleteAdapter1()

  /**
   * Shared by _update and _updateList.
   */
  private val __updateAdapterOfBookTagEntity: EntityDeleteOrUpdateAdapter<BookTagEntity> = BookTagUpdateAdapter()

  /**
   * One write transaction per call: if the adapter throws partway through the list, none of its
   * rows are kept.
   */
  public override fun _insertList(list: List<BookTagEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfBookTagEntity.insert(it, list)
  }

  public override fun _insertReplace(list: List<BookTagEntity>): Unit = performBlocking(__db, false, true) {
    __insertReplaceAdapterOfBookTagEntity.insert(it, list)
  }

  public override fun _update(item: BookTagEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookTagEntity.handle(it, item)
  }

  /**
   * The whole list is updated inside one transaction.
   */
  public override fun _updateList(list: List<BookTagEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookTagEntity.handleMultiple(it, list)
  }

  public override fun delete(item: BookTagEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfBookTagEntity.handle(it, item)
  }

  /**
   * Every tag row is returned, including those whose status is DELETED.
   */
  public override fun getAll(): List<BookTagEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_tag"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // The statement is closed in finally on every path, including a throw from the row reader.
    try {
      val _result: MutableList<BookTagEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookTagEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Exact match on syncState only; status is not bound.
   */
  public override fun getPendingSyncItems(syncState: Int): List<BookTagEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_tag where syncState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      val _result: MutableList<BookTagEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookTagEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds one BookTagEntity from the current row, reading every column by name.
   */
  private fun __readBookTagEntity(_stmt: SQLiteStatement): BookTagEntity {
    // Columns are looked up by name on each call, so the order select * returns does not matter; a
    // missing column throws.
    val _indexId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _indexRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _indexUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _indexName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _indexDescription: Int = getColumnIndexOrThrow(_stmt, "description")
    val _indexSort: Int = getColumnIndexOrThrow(_stmt, "sort")
    val _indexDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
    val _indexStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _indexSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
    val _indexCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _indexUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    // remoteId and description map SQL NULL to null, while name and the other text columns are
    // read without a null check. sort, status and syncState are narrowed from Long with toInt.
    return BookTagEntity(
      id = _stmt.getText(_indexId),
      remoteId = if (_stmt.isNull(_indexRemoteId)) null else _stmt.getLong(_indexRemoteId),
      userId = _stmt.getText(_indexUserId),
      name = _stmt.getText(_indexName),
      description = if (_stmt.isNull(_indexDescription)) null else _stmt.getText(_indexDescription),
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
     * Empty, because no column needs a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
