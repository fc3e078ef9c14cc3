/*
 * Runs every BookDao query on a connection lent by Room. Blocking methods go through
 * performBlocking: reads are read-only without a transaction, and writes use a writer connection
 * inside a transaction. Flow methods go through createFlow, which runs the query when the Flow is
 * collected and again whenever zs_book is written. Each method prepares its SQL, binds arguments
 * by position in the order the ? marks appear, steps the statement and closes it in finally. List
 * arguments get their IN clause built at call time, with one ? per id. Rows become entities
 * through __readBookEntity. Sync stamps arrive as parameters, and nothing here reads the clock.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements BookDao on table zs_book. Writes go through the four adapters built here (insert,
 * insert-or-replace, update, delete), each in a write transaction; reads build
 * BookEntity objects by column name.
 */
public class BookDao_Impl(
  __db: RoomDatabase,
) : BookDao {
  /**
   * The database every method borrows connections from, kept for the life of this object.
   */
  private val __db: RoomDatabase = __db

  /**
   * Used only by _insertList, which BaseSyncDao's insert and insertList reach after they stamp the
   * rows.
   */
  private val __insertAdapterOfBookEntity: EntityInsertAdapter<BookEntity> = BookInsertAdapter()

  /**
   * Used only by _insertReplace, which serves both BaseSyncDao.insertReplace (stamped) and
   * BookDao.insertCloudSynced (unstamped).
   */
  private val __insertReplaceAdapterOfBookEntity: EntityInsertAdapter<BookEntity> = BookInsertOrReplaceAdapter()

  /**
   * Used only by delete, which no stamping wrapper covers.
   */
  private val __deleteAdapterOfBookEntity: EntityDeleteOrUpdateAdapter<BookEntity> = BookDeleteAdapter()

  /**
   * Shared by _update and _updateList.
   */
  private val __updateAdapterOfBookEntity: EntityDeleteOrUpdateAdapter<BookEntity> = BookUpdateAdapter()

  /**
   * The list is written in one transaction, so an exception on any row rolls back the rows written
   * before it in the same call.
   */
  public override fun _insertList(list: List<BookEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfBookEntity.insert(it, list)
  }

  /**
   * Writes rows as given. For insertCloudSynced, this means the cloud's syncState and updateTime
   * are kept rather than replaced by a PENDING stamp.
   */
  public override fun _insertReplace(list: List<BookEntity>): Unit = performBlocking(__db, false, true) {
    __insertReplaceAdapterOfBookEntity.insert(it, list)
  }

  /**
   * The count of changed rows that the adapter returns is dropped by Unit coercion, so updating a
   * row that is not there returns normally.
   */
  public override fun _update(item: BookEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookEntity.handle(it, item)
  }

  /**
   * handleMultiple applies each item in the transaction opened here, so an exception part-way
   * through undoes the items already applied.
   */
  public override fun _updateList(list: List<BookEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookEntity.handleMultiple(it, list)
  }

  /**
   * Removes the row with no sync stamp. Unlike the status-based delete through updateSyncStatus,
   * it leaves nothing for getPendingSyncItems to find.
   */
  public override fun delete(item: BookEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfBookEntity.handle(it, item)
  }

  /**
   * Reads at most the first row. When step() returns false there is no match, and the result is
   * null rather than an exception.
   */
  public override fun findById(id: String): BookEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // SQLite parameters are numbered from 1, and each bind moves the index on by one.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _argIndex++
      if (_stmt.step()) __readBookEntity(_stmt) else null
    } finally {
      // Closed in finally, so the statement is released even when reading the row throws.
      _stmt.close()
    }
  }

  /**
   * When several rows share a remoteId, limit 1 with no order by returns whichever row SQLite
   * reaches first.
   */
  public override fun findByRemoteId(remoteId: Long): BookEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book where remoteId = ? limit 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, remoteId)
      _argIndex++
      if (_stmt.step()) __readBookEntity(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * An exact string match. updateToOnlyCloud stores '' as bookPath, so a lookup with '' can return
   * a cloud-only book.
   */
  public override fun findByBookPath(bookPath: String): BookEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book where bookPath = ? limit 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, bookPath)
      _argIndex++
      if (_stmt.step()) __readBookEntity(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Every row, including those whose status marks them deleted.
   */
  public override fun getAll(): List<BookEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Each call makes a fresh list; an empty table gives an empty list, never null.
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Any sync state may be asked for; the PENDING default comes from BaseSyncDao's declaration.
   */
  public override fun getPendingSyncItems(syncState: Int): List<BookEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book where syncState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      // step() returns true for each row and false once the rows run out.
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * A blocking snapshot; getAllValidFlow runs the same query as a Flow.
   */
  public override fun getAllValid(deleted: Int): List<BookEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book where status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * inTransaction is false and the watched table is zs_book. The query runs when the Flow is
   * collected and again after each write to zs_book, even a write that leaves this result
   * unchanged.
   */
  public override fun getAllValidFlow(deleted: Int): Flow<List<BookEntity>> = createFlow(__db, false, arrayOf("zs_book")) { _connection ->
    val _sql: String = "select * from zs_book where status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      // Each run builds a new list, so lists already emitted are not changed by later writes.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * groupId is null or '' covers both ways a book can lack a group, so a book with either value
   * shows here.
   */
  public override fun findByWithoutGroup(deleted: Int): List<BookEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book where (groupId is null or groupId = '') and status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The Flow form of findByWithoutGroup, rerun on each write to zs_book.
   */
  public override fun findByWithoutGroupFlow(deleted: Int): Flow<List<BookEntity>> = createFlow(__db, false, arrayOf("zs_book")) { _connection ->
    val _sql: String = "select * from zs_book where (groupId is null or groupId = '') and status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * groupId = ? is never true for a NULL column. So findByGroupId("") returns books stored with ''
   * but not those stored with NULL, while findByWithoutGroup returns both.
   */
  public override fun findByGroupId(groupId: String, deleted: Int): List<BookEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book where groupId = ? and status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, groupId)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The Flow form of findByGroupId. The captured groupId and deleted are bound again on every
   * rerun.
   */
  public override fun findByGroupIdFlow(groupId: String, deleted: Int): Flow<List<BookEntity>> = createFlow(__db, false, arrayOf("zs_book")) { _connection ->
    val _sql: String = "select * from zs_book where groupId = ? and status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, groupId)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * lastReadTime > 0 is false for 0 and not true for NULL, so only books with a positive read time
   * are listed, newest first.
   */
  public override fun findHasRead(deleted: Int): Flow<List<BookEntity>> = createFlow(__db, false, arrayOf("zs_book")) { _connection ->
    val _sql: String = "select * from zs_book where status != ? and lastReadTime > 0 order by lastReadTime desc"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Binds deleted, then key twice, in the order of the ? marks. Each key fills '%' || ? || '%', so
   * key "ma" matches a name or author that contains "ma" in any ASCII case. A % or _ inside key
   * acts as a wildcard.
   */
  public override fun flowSearch(key: String, deleted: Int): Flow<List<BookEntity>> = createFlow(__db, false, arrayOf("zs_book")) { _connection ->
    val _sql: String = "select * from zs_book where status != ? and (name like '%' || ? || '%' or author like '%' || ? || '%') order by lastReadTime desc"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      _stmt.bindText(_argIndex, key)
      _argIndex++
      _stmt.bindText(_argIndex, key)
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * SQLite orders NULL below every value, so in descending order the books with no lastReadTime
   * come last. Books with equal times have no fixed order.
   */
  public override fun flowAllSortByLastReadTimeDesc(deleted: Int): Flow<List<BookEntity>> = createFlow(__db, false, arrayOf("zs_book")) { _connection ->
    val _sql: String = "select * from zs_book where status != ? order by lastReadTime desc"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * A row needs all three conditions: status equal to the value passed (SYNC by default), a
   * non-empty bookPath, and a null or empty resourceId. After updateResourceAndRemoteUrlById sets
   * a resourceId, or updateToOnlyCloud empties bookPath, the book drops out.
   */
  public override fun getPendingUploadItems(cloud: Int): List<BookEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book where status = ? and bookPath != '' and (resourceId is null or resourceId = '')"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // cloud is bound to the status comparison; its default, SyncStatus.SYNC.value, is set in
      // BookDao.
      _stmt.bindLong(_argIndex, cloud.toLong())
      _argIndex++
      val _result: MutableList<BookEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the row outright; an id that matches no row leaves the table unchanged, without error.
   */
  public override fun deleteById(id: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "delete from zs_book where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The SQL is built per call with one ? per id, so three ids give "delete from zs_book where id
   * in (?,?,?)". SQLite caps how many ? marks one statement may hold.
   */
  public override fun deleteById(ids: List<String>): Unit = performBlocking(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("delete from zs_book where id in ")
    _stringBuilder.append("(")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared only after the list size is known, so it is built fresh on every
    // call.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Ids are bound from index 1, in list order.
      for (_item in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // A single step runs the delete; the statement yields no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Binds status, syncState, updateTime and id, in the order of the ? marks in the SQL.
   */
  public override fun updateSyncStatus(id: String, status: Int, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set status = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, status.toLong())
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
   * Three fixed ? marks come before the IN list. For ids [a, b] the statement has five: status at
   * 1, syncState at 2, updateTime at 3, and the ids at 4 and 5.
   */
  public override fun updateSyncStatus(ids: List<String>, status: Int, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("update zs_book set status = ")
    _stringBuilder.append("?")
    _stringBuilder.append(", syncState = ")
    _stringBuilder.append("?")
    _stringBuilder.append(", updateTime = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" where id in ")
    _stringBuilder.append("(")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, status.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex++
      for (_item in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // One step updates every matching row.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * bookPath is set by the literal '' in the SQL, not bound. After this, the book no longer
   * matches getPendingUploadItems, whose filter needs a non-empty bookPath.
   */
  public override fun updateToOnlyCloud(id: String, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set bookPath = '', syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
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
   * Two fixed ? marks come before the ids, so for n ids the ids sit at indices 3 to n + 2.
   */
  public override fun updateToOnlyCloud(ids: List<String>, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("update zs_book set bookPath = '', syncState = ")
    _stringBuilder.append("?")
    _stringBuilder.append(", updateTime = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" where id in ")
    _stringBuilder.append("(")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex++
      for (_item in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The Kotlin parameters list updateTime before syncState, but binding follows the SQL: syncState
   * at 5 and updateTime at 6. The two flags are stored as 1 or 0.
   */
  public override fun updateReadStatusById(id: String, readStatus: Int, manualReading: Boolean, onBookWall: Boolean, finishReadTime: Long?, updateTime: Long, syncState: Int): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set readStatus = ?, manualReading = ?, onBookWall = ?, finishReadTime = ifnull(?, finishReadTime), syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, readStatus.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, if (manualReading) 1L else 0L)
      _argIndex++
      _stmt.bindLong(_argIndex, if (onBookWall) 1L else 0L)
      _argIndex++
      if (finishReadTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, finishReadTime)
      }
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
   * lastReadTime is left as it is, so the book keeps its place in the lists sorted by it. A null
   * totalPageProgress clears the stored one.
   */
  public override fun updateProgressById(id: String, chapter: Int, chapterName: String, chapterIndex: Int, totalReadProgress: Double, totalPageProgress: String?, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set chapter = ?, chapterName = ?, chapterIndex = ?, totalReadProgress = ?, totalPageProgress = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // chapter and chapterIndex are widened from Int and bound as integers; totalReadProgress is
      // bound as a double.
      _stmt.bindLong(_argIndex, chapter.toLong())
      _argIndex++
      _stmt.bindText(_argIndex, chapterName)
      _argIndex++
      _stmt.bindLong(_argIndex, chapterIndex.toLong())
      _argIndex++
      _stmt.bindDouble(_argIndex, totalReadProgress)
      _argIndex++
      if (totalPageProgress == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, totalPageProgress)
      }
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
   * lastReadTime is bound twice, at 6 for lastReadTime and at 8 for updateTime, so both columns
   * get the same value. A read at time T also sets updateTime to T.
   */
  public override fun updateProgressAndReadingById(id: String, chapter: Int, chapterName: String, chapterIndex: Int, totalReadProgress: Double, totalPageProgress: String?, lastReadTime: Long, syncState: Int): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set chapter = ?, chapterName = ?, chapterIndex = ?, totalReadProgress = ?, totalPageProgress = ?, lastReadTime = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, chapter.toLong())
      _argIndex++
      _stmt.bindText(_argIndex, chapterName)
      _argIndex++
      _stmt.bindLong(_argIndex, chapterIndex.toLong())
      _argIndex++
      _stmt.bindDouble(_argIndex, totalReadProgress)
      _argIndex++
      if (totalPageProgress == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, totalPageProgress)
      }
      _argIndex++
      _stmt.bindLong(_argIndex, lastReadTime)
      _argIndex++
      _stmt.bindLong(_argIndex, syncState.toLong())
      // The second binding of lastReadTime, in the updateTime slot.
      _argIndex++
      _stmt.bindLong(_argIndex, lastReadTime)
      _argIndex++
      _stmt.bindText(_argIndex, id)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * sort and topOptionTime are written as given, stamped with the updateTime the caller passes.
   */
  public override fun updateTopOptionById(id: String, sort: Int, topOptionTime: Long, updateTime: Long, syncState: Int): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set sort = ?, topOptionTime = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, sort.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, topOptionTime)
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
   * Each nullable argument is bound as NULL when null, which clears that column. No ifnull keeps
   * the old value, as updateReadStatusById does.
   */
  public override fun updateFileMetadataById(id: String, size: Long?, ext: String?, hash: String?, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set bookSize = ?, bookExt = ?, bookFileHash = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (size == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, size)
      }
      _argIndex++
      if (ext == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, ext)
      }
      _argIndex++
      if (hash == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, hash)
      }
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
   * Once resourceId holds a non-empty value, the book no longer satisfies getPendingUploadItems.
   */
  public override fun updateResourceAndRemoteUrlById(id: String, resourceId: String, remoteUrl: String, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set resourceId = ?, remoteUrl = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // resourceId and remoteUrl are non-null parameters, so both columns always receive text.
      _stmt.bindText(_argIndex, resourceId)
      _argIndex++
      _stmt.bindText(_argIndex, remoteUrl)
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
   * Changes remoteUrl only. syncState and updateTime stay, so this write does not mark the row
   * PENDING.
   */
  public override fun updateRemoteUrlById(id: String, remoteUrl: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set remoteUrl = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, remoteUrl)
      _argIndex++
      _stmt.bindText(_argIndex, id)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Changes bookPath only, with no sync stamp. A non-empty path on a row with SYNC status and no
   * resourceId puts it back into getPendingUploadItems.
   */
  public override fun updateLocalPathById(id: String, bookPath: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set bookPath = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, bookPath)
      _argIndex++
      _stmt.bindText(_argIndex, id)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes bookExt alone, stamped with the syncState and updateTime passed in.
   */
  public override fun updateBookExtById(id: String, bookExt: String, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set bookExt = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, bookExt)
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
   * Writes coverCustom only; cover is a separate column written by internalUpdateCoverById.
   */
  public override fun updateCoverCustomById(id: String, coverCustom: String, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set coverCustom = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, coverCustom)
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
   * Changes cover only and binds no syncState or updateTime.
   */
  public override fun internalUpdateCoverById(id: String, cover: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set cover = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, cover)
      _argIndex++
      _stmt.bindText(_argIndex, id)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * finishReadTime is a non-null Long, so this always overwrites the column, whereas
   * updateReadStatusById leaves it alone on null.
   */
  public override fun updateFinishReadTimeById(id: String, finishReadTime: Long, syncState: Int, updateTime: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "update zs_book set finishReadTime = ?, syncState = ?, updateTime = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, finishReadTime)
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
   * Builds one BookEntity from the current row, reading every column by name.
   */
  private fun __readBookEntity(_stmt: SQLiteStatement): BookEntity {
    // Indices are looked up by name on every row, so the table's column order does not matter. A
    // missing column makes getColumnIndexOrThrow throw, and the caller's finally then closes the
    // statement.
    val _indexId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _indexRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _indexUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _indexResourceId: Int = getColumnIndexOrThrow(_stmt, "resourceId")
    val _indexGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
    val _indexRemoteGroupId: Int = getColumnIndexOrThrow(_stmt, "remoteGroupId")
    val _indexName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _indexAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
    val _indexCover: Int = getColumnIndexOrThrow(_stmt, "cover")
    val _indexCoverCustom: Int = getColumnIndexOrThrow(_stmt, "coverCustom")
    val _indexBookExt: Int = getColumnIndexOrThrow(_stmt, "bookExt")
    val _indexBookSize: Int = getColumnIndexOrThrow(_stmt, "bookSize")
    val _indexBookFileHash: Int = getColumnIndexOrThrow(_stmt, "bookFileHash")
    val _indexChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
    val _indexChapterName: Int = getColumnIndexOrThrow(_stmt, "chapterName")
    val _indexChapterIndex: Int = getColumnIndexOrThrow(_stmt, "chapterIndex")
    val _indexTotalReadProgress: Int = getColumnIndexOrThrow(_stmt, "totalReadProgress")
    val _indexReadTime: Int = getColumnIndexOrThrow(_stmt, "readTime")
    val _indexTodayReadTime: Int = getColumnIndexOrThrow(_stmt, "todayReadTime")
    val _indexLastReadTime: Int = getColumnIndexOrThrow(_stmt, "lastReadTime")
    val _indexReadDays: Int = getColumnIndexOrThrow(_stmt, "readDays")
    val _indexFinishReadTime: Int = getColumnIndexOrThrow(_stmt, "finishReadTime")
    val _indexReadStatus: Int = getColumnIndexOrThrow(_stmt, "readStatus")
    val _indexManualReading: Int = getColumnIndexOrThrow(_stmt, "manualReading")
    val _indexOnBookWall: Int = getColumnIndexOrThrow(_stmt, "onBookWall")
    val _indexTopOptionTime: Int = getColumnIndexOrThrow(_stmt, "topOptionTime")
    val _indexSort: Int = getColumnIndexOrThrow(_stmt, "sort")
    val _indexDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
    val _indexStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _indexSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
    val _indexCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _indexUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    val _indexBookPath: Int = getColumnIndexOrThrow(_stmt, "bookPath")
    val _indexRemoteUrl: Int = getColumnIndexOrThrow(_stmt, "remoteUrl")
    val _indexLocalCover: Int = getColumnIndexOrThrow(_stmt, "localCover")
    val _indexBookFrom: Int = getColumnIndexOrThrow(_stmt, "bookFrom")
    val _indexBookFromTag: Int = getColumnIndexOrThrow(_stmt, "bookFromTag")
    val _indexBookIntro: Int = getColumnIndexOrThrow(_stmt, "bookIntro")
    val _indexBookTotalCount: Int = getColumnIndexOrThrow(_stmt, "bookTotalCount")
    val _indexTotalPageProgress: Int = getColumnIndexOrThrow(_stmt, "totalPageProgress")
    val _indexPdfCrop: Int = getColumnIndexOrThrow(_stmt, "pdfCrop")
    // Columns whose fields are nullable are read only after isNull reports that they hold a value;
    // the rest are read directly. Integers come back as Long and are narrowed with toInt(), and
    // manualReading and onBookWall become true for any non-zero value.
    return BookEntity(
      id = _stmt.getText(_indexId),
      remoteId = if (_stmt.isNull(_indexRemoteId)) null else _stmt.getLong(_indexRemoteId),
      userId = _stmt.getText(_indexUserId),
      resourceId = if (_stmt.isNull(_indexResourceId)) null else _stmt.getText(_indexResourceId),
      groupId = if (_stmt.isNull(_indexGroupId)) null else _stmt.getText(_indexGroupId),
      remoteGroupId = _stmt.getLong(_indexRemoteGroupId),
      name = _stmt.getText(_indexName),
      author = _stmt.getText(_indexAuthor),
      cover = if (_stmt.isNull(_indexCover)) null else _stmt.getText(_indexCover),
      coverCustom = if (_stmt.isNull(_indexCoverCustom)) null else _stmt.getText(_indexCoverCustom),
      bookExt = if (_stmt.isNull(_indexBookExt)) null else _stmt.getText(_indexBookExt),
      bookSize = if (_stmt.isNull(_indexBookSize)) null else _stmt.getLong(_indexBookSize),
      bookFileHash = if (_stmt.isNull(_indexBookFileHash)) null else _stmt.getText(_indexBookFileHash),
      chapter = _stmt.getLong(_indexChapter).toInt(),
      chapterName = _stmt.getText(_indexChapterName),
      chapterIndex = _stmt.getLong(_indexChapterIndex).toInt(),
      totalReadProgress = if (_stmt.isNull(_indexTotalReadProgress)) null else _stmt.getDouble(_indexTotalReadProgress),
      readTime = if (_stmt.isNull(_indexReadTime)) null else _stmt.getLong(_indexReadTime),
      todayReadTime = if (_stmt.isNull(_indexTodayReadTime)) null else _stmt.getLong(_indexTodayReadTime),
      lastReadTime = if (_stmt.isNull(_indexLastReadTime)) null else _stmt.getLong(_indexLastReadTime),
      readDays = if (_stmt.isNull(_indexReadDays)) null else _stmt.getLong(_indexReadDays).toInt(),
      finishReadTime = if (_stmt.isNull(_indexFinishReadTime)) null else _stmt.getLong(_indexFinishReadTime),
      readStatus = _stmt.getLong(_indexReadStatus).toInt(),
      manualReading = _stmt.getLong(_indexManualReading).toInt() != 0,
      onBookWall = _stmt.getLong(_indexOnBookWall).toInt() != 0,
      topOptionTime = if (_stmt.isNull(_indexTopOptionTime)) null else _stmt.getLong(_indexTopOptionTime),
      sort = _stmt.getLong(_indexSort).toInt(),
      deviceId = _stmt.getText(_indexDeviceId),
      status = _stmt.getLong(_indexStatus).toInt(),
      syncState = _stmt.getLong(_indexSyncState).toInt(),
      createTime = _stmt.getLong(_indexCreateTime),
      updateTime = _stmt.getLong(_indexUpdateTime),
      bookPath = _stmt.getText(_indexBookPath),
      remoteUrl = if (_stmt.isNull(_indexRemoteUrl)) null else _stmt.getText(_indexRemoteUrl),
      localCover = _stmt.getText(_indexLocalCover),
      bookFrom = _stmt.getLong(_indexBookFrom).toInt(),
      bookFromTag = if (_stmt.isNull(_indexBookFromTag)) null else _stmt.getText(_indexBookFromTag),
      bookIntro = if (_stmt.isNull(_indexBookIntro)) null else _stmt.getText(_indexBookIntro),
      bookTotalCount = _stmt.getLong(_indexBookTotalCount).toInt(),
      totalPageProgress = if (_stmt.isNull(_indexTotalPageProgress)) null else _stmt.getText(_indexTotalPageProgress),
      pdfCrop = if (_stmt.isNull(_indexPdfCrop)) null else _stmt.getText(_indexPdfCrop),
    )
  }

  /**
   * Empty because every column is read as a plain SQLite text, integer or double, so no type
   * converter is needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
