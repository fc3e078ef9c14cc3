/*
 * Runs each bookmark query on a connection lent by performBlocking. Reads take a read-only
 * connection without a transaction; writes take a writer connection inside a transaction. Every
 * query binds its arguments by position, in the order the ? marks appear in its SQL, steps through
 * the rows and closes the statement in a finally block. Rows become entities through
 * __readBookBookmarkEntity. The syncState and updateTime stamps are set before these methods are
 * reached, in BaseSyncDao, not here.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBookmarkEntity
import kotlin.reflect.KClass

/**
 * Implements BookBookmarkDao on table zs_book_bookmark. Writes go through the four adapters built here (insert,
 * insert-or-replace, update, delete), each in a write transaction; reads build
 * BookBookmarkEntity objects by column name.
 */
public class BookBookmarkDao_Impl(
  __db: RoomDatabase,
) : BookBookmarkDao {
  /**
   * The database whose connections every method here borrows, kept for the object's whole life.
   */
  private val __db: RoomDatabase = __db

  /**
   * Used only by _insertList, which BaseSyncDao's insert and insertList reach after they stamp the
   * rows.
   */
  private val __insertAdapterOfBookBookmarkEntity: EntityInsertAdapter<BookBookmarkEntity> = BookBookmarkInsertAdapter()

  /**
   * Used only by _insertReplace, which BaseSyncDao.insertReplace reaches with a stamped row.
   */
  private val __insertReplaceAdapterOfBookBookmarkEntity: EntityInsertAdapter<BookBookmarkEntity> = BookBookmarkReplaceAdapter()

  private val __deleteAdapterOfBookBookmarkEntity: EntityDeleteOrUpdateAdapter<BookBookmarkEntity> = BookBookmarkDeleteAdapter()

  /**
   * Shared by _update and _updateList.
   */
  private val __updateAdapterOfBookBookmarkEntity: EntityDeleteOrUpdateAdapter<BookBookmarkEntity> = BookBookmarkUpdateAdapter()

  /**
   * The whole list goes in one write transaction, so an exception on any row rolls back the rows
   * already written in this call.
   */
  public override fun _insertList(list: List<BookBookmarkEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfBookBookmarkEntity.insert(it, list)
  }

  public override fun _insertReplace(list: List<BookBookmarkEntity>): Unit = performBlocking(__db, false, true) {
    __insertReplaceAdapterOfBookBookmarkEntity.insert(it, list)
  }

  /**
   * The count of changed rows that the adapter returns is dropped by Unit coercion, so a call that
   * matches no row returns normally.
   */
  public override fun _update(item: BookBookmarkEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookBookmarkEntity.handle(it, item)
  }

  /**
   * handleMultiple applies every item inside the one transaction opened here.
   */
  public override fun _updateList(list: List<BookBookmarkEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookBookmarkEntity.handleMultiple(it, list)
  }

  /**
   * Removes the row outright with no sync stamp, so it cannot turn up in a later
   * getPendingSyncItems. Hiding a bookmark while keeping it for upload goes through its status,
   * which the per-book queries filter on.
   */
  public override fun delete(item: BookBookmarkEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfBookBookmarkEntity.handle(it, item)
  }

  /**
   * Returns every row, whatever its status or sync state, including rows marked DELETED.
   */
  public override fun getAll(): List<BookBookmarkEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_bookmark"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<BookBookmarkEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookBookmarkEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getPendingSyncItems(syncState: Int): List<BookBookmarkEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_bookmark where syncState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // SQLite parameters are numbered from 1, and each bind moves the index on by one.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      val _result: MutableList<BookBookmarkEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookBookmarkEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Binds userId, bookId and deleted in that order, to match the three ? marks in the SQL.
   */
  public override fun findWithBook(userId: String, bookId: Long, deleted: Int): List<BookBookmarkEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_bookmark where userId = ? and bookId = ? and status != ? order by chapterIndex, chapterPosition"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _argIndex++
      _stmt.bindLong(_argIndex, bookId)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookBookmarkEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookBookmarkEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * key is bound twice, once for each LIKE. SQLite's LIKE ignores ASCII case and treats % and _
   * inside key as wildcards. An empty key gives the pattern '%%', which matches any non-null text.
   */
  public override fun searchWithBook(userId: String, bookId: Long, key: String, deleted: Int): List<BookBookmarkEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_bookmark where userId = ? and bookId = ? and status != ? and (remark like '%' || ? || '%' or chapterName like '%' || ? || '%') order by chapterIndex, chapterPosition"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _argIndex++
      _stmt.bindLong(_argIndex, bookId)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      _stmt.bindText(_argIndex, key)
      _argIndex++
      _stmt.bindText(_argIndex, key)
      _argIndex++
      val _result: MutableList<BookBookmarkEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookBookmarkEntity(_stmt))
      }
      _result
    } finally {
      // Closed in finally, so the statement is released even when reading a row throws, as it does
      // for a missing column.
      _stmt.close()
    }
  }

  /**
   * Builds one BookBookmarkEntity from the current row, reading every column by name.
   */
  private fun __readBookBookmarkEntity(_stmt: SQLiteStatement): BookBookmarkEntity {
    // Indices are looked up by name on every row, so the table's column order does not matter. A
    // column missing from the result makes getColumnIndexOrThrow throw.
    val _indexId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _indexRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _indexUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _indexBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
    val _indexChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
    val _indexChapterName: Int = getColumnIndexOrThrow(_stmt, "chapterName")
    val _indexChapterIndex: Int = getColumnIndexOrThrow(_stmt, "chapterIndex")
    val _indexUnderline: Int = getColumnIndexOrThrow(_stmt, "underline")
    val _indexRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
    val _indexDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
    val _indexStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _indexSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
    val _indexCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _indexUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    val _indexBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
    val _indexChapterPosition: Int = getColumnIndexOrThrow(_stmt, "chapterPosition")
    // Only remoteId is checked for NULL before it is read; every other column is read as a value.
    // Integer columns come back as Long and are narrowed with toInt().
    return BookBookmarkEntity(
      id = _stmt.getText(_indexId),
      remoteId = if (_stmt.isNull(_indexRemoteId)) null else _stmt.getLong(_indexRemoteId),
      userId = _stmt.getText(_indexUserId),
      bookId = _stmt.getLong(_indexBookId),
      chapter = _stmt.getLong(_indexChapter).toInt(),
      chapterName = _stmt.getText(_indexChapterName),
      chapterIndex = _stmt.getLong(_indexChapterIndex).toInt(),
      underline = _stmt.getText(_indexUnderline),
      remark = _stmt.getText(_indexRemark),
      deviceId = _stmt.getText(_indexDeviceId),
      status = _stmt.getLong(_indexStatus).toInt(),
      syncState = _stmt.getLong(_indexSyncState).toInt(),
      createTime = _stmt.getLong(_indexCreateTime),
      updateTime = _stmt.getLong(_indexUpdateTime),
      bookName = _stmt.getText(_indexBookName),
      chapterPosition = _stmt.getLong(_indexChapterPosition).toInt(),
    )
  }

  /**
   * Empty because every column is read as a plain SQLite text or integer, so no type converter is
   * needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
