/*
 * Executes the read-record queries against zs_read_record, using performBlocking for one-shot
 * calls and createFlow for the observed one. Each query prepares a statement, binds arguments in
 * the order the ? placeholders appear, which is not always the parameter order, collects rows with
 * __readReadRecordEntity, and closes the statement in finally. Write methods take a writable
 * connection inside a transaction, and reads take a read-only connection without one. The only
 * state shared between calls is the database and the four write adapters.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.ReadRecordEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ReadRecordDao on table zs_read_record. Writes go through the four adapters built here (insert,
 * insert-or-replace, update, delete), each in a write transaction; reads build
 * ReadRecordEntity objects by column name.
 */
public class ReadRecordDao_Impl(
  __db: RoomDatabase,
) : ReadRecordDao {
  private val __db: RoomDatabase = __db

  /**
   * Created once with the DAO and reused by every write call, together with the three adapters
   * below; each call passes in the connection supplied by performBlocking.
   */
  private val __insertAdapterOfReadRecordEntity: EntityInsertAdapter<ReadRecordEntity> = ReadRecordInsertOrAbortAdapter()

  private val __insertReplaceAdapterOfReadRecordEntity: EntityInsertAdapter<ReadRecordEntity> = ReadRecordInsertOrReplaceAdapter()

  private val __deleteAdapterOfReadRecordEntity: EntityDeleteOrUpdateAdapter<ReadRecordEntity> = ReadRecordDeleteAdapter()

  private val __updateAdapterOfReadRecordEntity: EntityDeleteOrUpdateAdapter<ReadRecordEntity> = ReadRecordUpdateAdapter()

  /**
   * All rows go in within one transaction, so a failure part way rolls back the rows already
   * inserted by this call; an empty list writes nothing.
   */
  public override fun _insertList(list: List<ReadRecordEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfReadRecordEntity.insert(it, list)
  }

  /**
   * Same transaction handling as _insertList; only the adapter differs.
   */
  public override fun _insertReplace(list: List<ReadRecordEntity>): Unit = performBlocking(__db, false, true) {
    __insertReplaceAdapterOfReadRecordEntity.insert(it, list)
  }

  /**
   * The affected-row count from handle is not passed back, so a call that matches no row is
   * silent.
   */
  public override fun _update(item: ReadRecordEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfReadRecordEntity.handle(it, item)
  }

  /**
   * Each element is handled within the single transaction opened here.
   */
  public override fun _updateList(list: List<ReadRecordEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfReadRecordEntity.handleMultiple(it, list)
  }

  /**
   * An item that matches no row leaves the table unchanged.
   */
  public override fun delete(item: ReadRecordEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfReadRecordEntity.handle(it, item)
  }

  /**
   * A read-only connection without a transaction; an empty table gives an empty list.
   */
  public override fun getAll(): List<ReadRecordEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_record"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<ReadRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadRecordEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getPendingSyncItems(syncState: Int): List<ReadRecordEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_record where syncState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Rows whose syncState differs, including NULL, are left out.
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      val _result: MutableList<ReadRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadRecordEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Worked case with start 100 and end 300: a record spanning 150..400 passes (150 <= 300 and 400
   * >= 100), while a record spanning 20..90 fails because 90 < 100.
   */
  public override fun findReadTimeWithRange(start: Long, end: Long, type: Int, deleted: Int): List<ReadRecordEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_record where type = ? and status != ? and startTime <= ? and endTime >= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, end)
      _argIndex++
      _stmt.bindLong(_argIndex, start)
      _argIndex++
      val _result: MutableList<ReadRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadRecordEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same statement and bind order as findReadTimeWithRange; createFlow re-runs it and emits a new
   * list whenever zs_read_record is invalidated, with each run outside a transaction.
   */
  public override fun findReadTimeWithRangeFlow(start: Long, end: Long, type: Int, deleted: Int): Flow<List<ReadRecordEntity>> = createFlow(__db, false, arrayOf("zs_read_record")) { _connection ->
    val _sql: String = "select * from zs_read_record where type = ? and status != ? and startTime <= ? and endTime >= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, end)
      _argIndex++
      _stmt.bindLong(_argIndex, start)
      _argIndex++
      val _result: MutableList<ReadRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadRecordEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same SQL and bind order as findReadTimeWithRange; only the type default on the interface
   * separates the two, so with an explicit type they return the same rows.
   */
  public override fun findAudioTimeWithRange(start: Long, end: Long, type: Int, deleted: Int): List<ReadRecordEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_record where type = ? and status != ? and startTime <= ? and endTime >= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, end)
      _argIndex++
      _stmt.bindLong(_argIndex, start)
      _argIndex++
      val _result: MutableList<ReadRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadRecordEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * bookId takes placeholder 1 and the rest shift by one; the result is still type, deleted, end,
   * start after it.
   */
  public override fun findReadTimeWithBook(bookId: Long, start: Long, end: Long, type: Int, deleted: Int): List<ReadRecordEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_record where bookId = ? and type = ? and status != ? and startTime <= ? and endTime >= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookId)
      _argIndex++
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, end)
      _argIndex++
      _stmt.bindLong(_argIndex, start)
      _argIndex++
      val _result: MutableList<ReadRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadRecordEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * There is no status filter, so rows of every status, deleted ones included, come back, ordered
   * oldest createTime first; both bounds are inclusive.
   */
  public override fun findReadRecords(start: Long, end: Long): List<ReadRecordEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_record where createTime >= ? and createTime <= ? order by createTime"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, start)
      _argIndex++
      _stmt.bindLong(_argIndex, end)
      _argIndex++
      val _result: MutableList<ReadRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadRecordEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * It runs as a write transaction, and one step executes the DELETE. Every row with that sourceId
   * is removed whatever its status or syncState, rows whose sourceId is NULL are never matched,
   * and no count is returned.
   */
  public override fun deleteBySourceId(sourceId: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "delete from zs_read_record where sourceId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, sourceId)
      _argIndex++
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds one ReadRecordEntity from the current row, reading every column by name.
   */
  private fun __readReadRecordEntity(_stmt: SQLiteStatement): ReadRecordEntity {
    val _indexId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _indexRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _indexUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _indexBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
    val _indexType: Int = getColumnIndexOrThrow(_stmt, "type")
    val _indexDay: Int = getColumnIndexOrThrow(_stmt, "day")
    val _indexStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
    val _indexMissStaTime: Int = getColumnIndexOrThrow(_stmt, "missStaTime")
    val _indexEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
    val _indexReadTime: Int = getColumnIndexOrThrow(_stmt, "readTime")
    val _indexSourceId: Int = getColumnIndexOrThrow(_stmt, "sourceId")
    val _indexDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
    val _indexStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _indexSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
    val _indexCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _indexUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    val _indexKeyIndex: Int = getColumnIndexOrThrow(_stmt, "keyIndex")
    // bookId, startTime, endTime, readTime, sourceId and remoteId keep NULL as null, while
    // missStaTime is read without a null check. type, status and syncState are narrowed from Long
    // to Int.
    return ReadRecordEntity(
      id = _stmt.getText(_indexId),
      remoteId = if (_stmt.isNull(_indexRemoteId)) null else _stmt.getLong(_indexRemoteId),
      userId = _stmt.getText(_indexUserId),
      bookId = if (_stmt.isNull(_indexBookId)) null else _stmt.getLong(_indexBookId),
      type = _stmt.getLong(_indexType).toInt(),
      day = _stmt.getText(_indexDay),
      startTime = if (_stmt.isNull(_indexStartTime)) null else _stmt.getLong(_indexStartTime),
      missStaTime = _stmt.getLong(_indexMissStaTime),
      endTime = if (_stmt.isNull(_indexEndTime)) null else _stmt.getLong(_indexEndTime),
      readTime = if (_stmt.isNull(_indexReadTime)) null else _stmt.getLong(_indexReadTime),
      sourceId = if (_stmt.isNull(_indexSourceId)) null else _stmt.getLong(_indexSourceId),
      deviceId = _stmt.getText(_indexDeviceId),
      status = _stmt.getLong(_indexStatus).toInt(),
      syncState = _stmt.getLong(_indexSyncState).toInt(),
      createTime = _stmt.getLong(_indexCreateTime),
      updateTime = _stmt.getLong(_indexUpdateTime),
      keyIndex = _stmt.getText(_indexKeyIndex),
    )
  }

  public companion object {
    /**
     * Empty because every column maps inline to a String, Long or Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
