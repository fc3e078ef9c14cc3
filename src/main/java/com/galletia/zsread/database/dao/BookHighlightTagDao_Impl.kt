/*
 * Runs the BookHighlightTagDao queries against a RoomDatabase. Writes hand one entity or list to
 * one of four adapters created with the instance, each call in its own read-write transaction. The
 * two reads prepare SQL on a read-only connection, step through every row, map each one with
 * __readBookHighlightTagEntity and close the statement in a finally block. Each link row carries
 * both a local and a remote key for its highlight and its tag.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightTagEntity
import kotlin.reflect.KClass

/**
 * Implements BookHighlightTagDao on table zs_book_highlight_tag. Writes go through the four adapters built here (insert,
 * insert-or-replace, update, delete), each in a write transaction; reads build
 * BookHighlightTagEntity objects by column name.
 */
public class BookHighlightTagDao_Impl(
  __db: RoomDatabase,
) : BookHighlightTagDao {
  private val __db: RoomDatabase = __db

  /**
   * Used only by _insertList; conflict handling is set by BookHighlightTagInsertOrAbortAdapter.
   */
  private val __insertAdapterOfBookHighlightTagEntity: EntityInsertAdapter<BookHighlightTagEntity> = BookHighlightTagInsertOrAbortAdapter()

  /**
   * Used only by _insertReplace; conflict handling is set by BookHighlightTagInsertAdapter.
   */
  private val __insertReplaceAdapterOfBookHighlightTagEntity: EntityInsertAdapter<BookHighlightTagEntity> = BookHighlightTagInsertAdapter()

  private val __deleteAdapterOfBookHighlightTagEntity: EntityDeleteOrUpdateAdapter<BookHighlightTagEntity> = BookHighlightTagDeleteAdapter()

  /**
   * Shared by _update and _updateList.
   */
  private val __updateAdapterOfBookHighlightTagEntity: EntityDeleteOrUpdateAdapter<BookHighlightTagEntity> = BookHighlightTagUpdateAdapter()

  /**
   * One write transaction per call, so if the adapter throws partway through the list, none of the
   * rows from this call are kept.
   */
  public override fun _insertList(list: List<BookHighlightTagEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfBookHighlightTagEntity.insert(it, list)
  }

  public override fun _insertReplace(list: List<BookHighlightTagEntity>): Unit = performBlocking(__db, false, true) {
    __insertReplaceAdapterOfBookHighlightTagEntity.insert(it, list)
  }

  public override fun _update(item: BookHighlightTagEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookHighlightTagEntity.handle(it, item)
  }

  /**
   * Updates all items inside one transaction rather than one transaction per item.
   */
  public override fun _updateList(list: List<BookHighlightTagEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookHighlightTagEntity.handleMultiple(it, list)
  }

  public override fun delete(item: BookHighlightTagEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfBookHighlightTagEntity.handle(it, item)
  }

  /**
   * No filter: every link row is returned, whatever its status, and an empty table gives an empty
   * list.
   */
  public override fun getAll(): List<BookHighlightTagEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_highlight_tag"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<BookHighlightTagEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookHighlightTagEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Exact match on syncState; rows of any status match.
   */
  public override fun getPendingSyncItems(syncState: Int): List<BookHighlightTagEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_highlight_tag where syncState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Bound as Long at position 1, the only ? in the SQL.
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      val _result: MutableList<BookHighlightTagEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookHighlightTagEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds one BookHighlightTagEntity from the current row, reading every column by name.
   */
  private fun __readBookHighlightTagEntity(_stmt: SQLiteStatement): BookHighlightTagEntity {
    // Columns are found by name on each call; a missing column makes getColumnIndexOrThrow throw
    // before any value is read.
    val _indexId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _indexRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _indexUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _indexBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
    val _indexHighlightId: Int = getColumnIndexOrThrow(_stmt, "highlightId")
    val _indexRemoteHighlightId: Int = getColumnIndexOrThrow(_stmt, "remoteHighlightId")
    val _indexTagId: Int = getColumnIndexOrThrow(_stmt, "tagId")
    val _indexRemoteTagId: Int = getColumnIndexOrThrow(_stmt, "remoteTagId")
    val _indexDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
    val _indexStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _indexSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
    val _indexCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _indexUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    // remoteId is the only column mapped from SQL NULL to null; remoteHighlightId and remoteTagId
    // are read with getText and no isNull check, unlike remoteId.
    return BookHighlightTagEntity(
      id = _stmt.getText(_indexId),
      remoteId = if (_stmt.isNull(_indexRemoteId)) null else _stmt.getLong(_indexRemoteId),
      userId = _stmt.getText(_indexUserId),
      bookId = _stmt.getLong(_indexBookId),
      highlightId = _stmt.getText(_indexHighlightId),
      remoteHighlightId = _stmt.getText(_indexRemoteHighlightId),
      tagId = _stmt.getText(_indexTagId),
      remoteTagId = _stmt.getText(_indexRemoteTagId),
      deviceId = _stmt.getText(_indexDeviceId),
      status = _stmt.getLong(_indexStatus).toInt(),
      syncState = _stmt.getLong(_indexSyncState).toInt(),
      createTime = _stmt.getLong(_indexCreateTime),
      updateTime = _stmt.getLong(_indexUpdateTime),
    )
  }

  public companion object {
    /**
     * Empty, because every column maps through a plain text or integer getter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
