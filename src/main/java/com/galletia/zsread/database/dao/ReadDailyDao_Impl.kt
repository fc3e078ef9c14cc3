/*
 * Runs blocking Room reads and writes for daily reading rows, plus one observed query. Each method
 * hands a lambda to performBlocking or createFlow, which supplies the connection it receives.
 * Query methods prepare one statement, bind arguments in placeholder order starting at index 1,
 * step through every row converting it with __readReadDailyEntity, and close the statement in a
 * finally block. Only listRangeFlow is re-run when zs_read_daily changes; the list methods return
 * a one-time snapshot.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.ReadDailyEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ReadDailyDao on table zs_read_daily. Writes go through the four adapters built here (insert,
 * insert-or-replace, update, delete), each in a write transaction; reads build
 * ReadDailyEntity objects by column name.
 */
public class ReadDailyDao_Impl(
  __db: RoomDatabase,
) : ReadDailyDao {
  private val __db: RoomDatabase = __db

  /**
   * The four adapters are created once with the DAO and reused by every write call, each receiving
   * the connection that performBlocking passes in as it.
   */
  private val __insertAdapterOfReadDailyEntity: EntityInsertAdapter<ReadDailyEntity> = ReadDailyInsertOrAbortAdapter()

  private val __insertReplaceAdapterOfReadDailyEntity: EntityInsertAdapter<ReadDailyEntity> = ReadDailyInsertOrReplaceAdapter()

  private val __deleteAdapterOfReadDailyEntity: EntityDeleteOrUpdateAdapter<ReadDailyEntity> = ReadDailyDeleteAdapter()

  private val __updateAdapterOfReadDailyEntity: EntityDeleteOrUpdateAdapter<ReadDailyEntity> = ReadDailyUpdateAdapter()

  /**
   * The arguments (false, true) ask for a writable connection inside a transaction, so the whole
   * list is written as one unit and a failure part way rolls back the rows already inserted by
   * this call; an empty list writes nothing.
   */
  public override fun _insertList(list: List<ReadDailyEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfReadDailyEntity.insert(it, list)
  }

  /**
   * Same transaction handling as _insertList; only the adapter differs.
   */
  public override fun _insertReplace(list: List<ReadDailyEntity>): Unit = performBlocking(__db, false, true) {
    __insertReplaceAdapterOfReadDailyEntity.insert(it, list)
  }

  /**
   * The affected-row count returned by handle is not passed back, so the caller cannot tell
   * whether item matched a row.
   */
  public override fun _update(item: ReadDailyEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfReadDailyEntity.handle(it, item)
  }

  /**
   * handleMultiple applies the update to each element within the same transaction; as with
   * _update, no count comes back.
   */
  public override fun _updateList(list: List<ReadDailyEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfReadDailyEntity.handleMultiple(it, list)
  }

  /**
   * An item that matches no row leaves the table unchanged.
   */
  public override fun delete(item: ReadDailyEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfReadDailyEntity.handle(it, item)
  }

  /**
   * The arguments (true, false) give a read-only connection outside a transaction; an empty table
   * yields an empty list, never null.
   */
  public override fun getAll(): List<ReadDailyEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_daily"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<ReadDailyEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadDailyEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getPendingSyncItems(syncState: Int): List<ReadDailyEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_daily where syncState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // SQLite placeholders are numbered from 1. Rows whose syncState differs, including NULL, are
      // not returned.
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      val _result: MutableList<ReadDailyEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadDailyEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * day is compared as exact text, so the caller's format must match the stored one. If deleted is
   * 2, rows of that day with status 0 or 1 come back and rows with status 2 are skipped.
   */
  public override fun today(day: String, deleted: Int): List<ReadDailyEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_daily where day = ? and status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, day)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<ReadDailyEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadDailyEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Both bounds are inclusive: with start 1000 and end 2000, rows created at 1000 and at 2000 are
   * returned and one at 999 is not. Rows are ordered by the day text, so the order follows string
   * comparison of day, not createTime.
   */
  public override fun listRange(start: Long, end: Long, deleted: Int): List<ReadDailyEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_read_daily where createTime >= ? and createTime <= ? and status != ? order by day"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The binds must follow the placeholders from left to right. Swapping start and end would
      // give an empty result whenever start < end.
      _stmt.bindLong(_argIndex, start)
      _argIndex++
      _stmt.bindLong(_argIndex, end)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<ReadDailyEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadDailyEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the same query as listRange, but createFlow emits a fresh list each time zs_read_daily is
   * invalidated; the false argument runs each query outside a transaction.
   */
  public override fun listRangeFlow(start: Long, end: Long, deleted: Int): Flow<List<ReadDailyEntity>> = createFlow(__db, false, arrayOf("zs_read_daily")) { _connection ->
    val _sql: String = "select * from zs_read_daily where createTime >= ? and createTime <= ? and status != ? order by day"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, start)
      _argIndex++
      _stmt.bindLong(_argIndex, end)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<ReadDailyEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readReadDailyEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds one ReadDailyEntity from the current row, reading every column by name.
   */
  private fun __readReadDailyEntity(_stmt: SQLiteStatement): ReadDailyEntity {
    val _indexId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _indexRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _indexUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _indexYear: Int = getColumnIndexOrThrow(_stmt, "year")
    val _indexMonth: Int = getColumnIndexOrThrow(_stmt, "month")
    val _indexWeek: Int = getColumnIndexOrThrow(_stmt, "week")
    val _indexDay: Int = getColumnIndexOrThrow(_stmt, "day")
    val _indexReadTime: Int = getColumnIndexOrThrow(_stmt, "readTime")
    val _indexDone: Int = getColumnIndexOrThrow(_stmt, "done")
    val _indexDoneTime: Int = getColumnIndexOrThrow(_stmt, "doneTime")
    val _indexClockTime: Int = getColumnIndexOrThrow(_stmt, "clockTime")
    val _indexDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
    val _indexStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _indexSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
    val _indexCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _indexUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    // isNull keeps a NULL remoteId as null rather than a number; the other integer columns are
    // read directly. done is true for any nonzero value, such as 1 or 2, and false for 0. year,
    // month, week, status and syncState are narrowed from Long to Int.
    return ReadDailyEntity(
      id = _stmt.getText(_indexId),
      remoteId = if (_stmt.isNull(_indexRemoteId)) null else _stmt.getLong(_indexRemoteId),
      userId = _stmt.getText(_indexUserId),
      year = _stmt.getLong(_indexYear).toInt(),
      month = _stmt.getLong(_indexMonth).toInt(),
      week = _stmt.getLong(_indexWeek).toInt(),
      day = _stmt.getText(_indexDay),
      readTime = _stmt.getLong(_indexReadTime),
      done = _stmt.getLong(_indexDone).toInt() != 0,
      doneTime = _stmt.getLong(_indexDoneTime),
      clockTime = _stmt.getLong(_indexClockTime),
      deviceId = _stmt.getText(_indexDeviceId),
      status = _stmt.getLong(_indexStatus).toInt(),
      syncState = _stmt.getLong(_indexSyncState).toInt(),
      createTime = _stmt.getLong(_indexCreateTime),
      updateTime = _stmt.getLong(_indexUpdateTime),
    )
  }

  public companion object {
    /**
     * The list is empty because every column is mapped inline to a String, Long, Int or Boolean,
     * so no TypeConverter class is required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
