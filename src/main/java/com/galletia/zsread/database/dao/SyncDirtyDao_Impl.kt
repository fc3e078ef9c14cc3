/*
 * Implements SyncDirtyDao over Room's SQLiteStatement API, with each method preparing a statement
 * on a connection lent by performSuspending, performBlocking or createFlow and closing it in a
 * finally block. Write methods pass read-only false and transaction true, so each runs in its own
 * write transaction, while queryAll and queryBySyncName read without a transaction. The insert
 * adapter built in init is shared by insert and deprecatedInsert. Row mapping reads id, sync_name,
 * version and update_time into a SyncDirtyEntity in constructor order.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.SyncDirtyEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RedundantVisibilityModifier", "UNUSED_PARAMETER")
public class SyncDirtyDao_Impl(
  __db: RoomDatabase
) : SyncDirtyDao {
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE text and the binding of the four entity fields, built once per DAO
   * instance.
   */
  private val __insertAdapterOfSyncDirtyEntity: EntityInsertAdapter<SyncDirtyEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSyncDirtyEntity = object : EntityInsertAdapter<SyncDirtyEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 is stored under a
      // new id chosen by SQLite, while one with id 5 replaces any row already holding id 5.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `zs_sync_dirty` (`id`,`sync_name`,`version`,`update_time`) VALUES (nullif(?, 0),?,?,?)"

      // Positions 1 to 4 follow the column order in createQuery, and reordering either side alone
      // would write fields into the wrong columns.
      public override fun bind(statement: SQLiteStatement, entity: SyncDirtyEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.syncName)
        statement.bindLong(3, entity.version)
        statement.bindLong(4, entity.updateTime)
      }
    }
  }

  public override suspend fun insert(entity: SyncDirtyEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfSyncDirtyEntity.insert(_connection, entity)
  }

  /**
   * The single step runs the DELETE, and a sync_name with no row removes nothing and raises no
   * error.
   */
  public override suspend fun delete(syncName: String): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = """
        DELETE
        FROM zs_sync_dirty
        WHERE sync_name = ?
    """
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, syncName)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  @Deprecated(message = "\u4F7F\u7528suspend\u65B9\u6CD5")
  public override fun deprecatedIncreaseVersion(syncName: String, updateTime: Long): Int {
    val _retVal: Int = performBlocking(__db, false, true) { _connection ->
      val _sql: String = """
        UPDATE zs_sync_dirty
        SET version = version + 1,
            update_time = ?
        WHERE sync_name = ?
    """
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, updateTime)
        _argIndex = 2
        _stmt.bindText(_argIndex, syncName)
        _stmt.step()
        // Reads how many rows the UPDATE touched on this connection, which becomes the return
        // value, and 0 means no row had this sync_name.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
    return _retVal
  }

  @Deprecated(message = "\u4F7F\u7528suspend\u65B9\u6CD5")
  public override fun deprecatedInsert(entity: SyncDirtyEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfSyncDirtyEntity.insert(_connection, entity)
  }

  /**
   * Bumps version by one and sets update_time for the named row, so a row at version 3 becomes 4.
   * The return is 1, or 0 when the name is absent, which lets a caller detect that no row exists
   * yet.
   */
  public override suspend fun increaseVersion(syncName: String, updateTime: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        UPDATE zs_sync_dirty
        SET version = version + 1,
            update_time = ?
        WHERE sync_name = ?
    """
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 2
      _stmt.bindText(_argIndex, syncName)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public override fun observeDirty(): Flow<List<SyncDirtyEntity>> {
    val _sql: String = """
        SELECT `zs_sync_dirty`.`id` AS `id`, `zs_sync_dirty`.`sync_name` AS `sync_name`, `zs_sync_dirty`.`version` AS `version`, `zs_sync_dirty`.`update_time` AS `update_time`
        FROM zs_sync_dirty
        ORDER BY update_time ASC
    """
    // createFlow watches zs_sync_dirty for invalidation and reruns this block on each change to
    // that table, so every emission is a fresh full list.
    return createFlow(__db, false, arrayOf("zs_sync_dirty")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Fixed indexes 0 to 3 are valid because the SELECT names the columns explicitly in this
        // order.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfSyncName: Int = 1
        val _columnIndexOfVersion: Int = 2
        val _columnIndexOfUpdateTime: Int = 3
        val _result: MutableList<SyncDirtyEntity> = mutableListOf()
        // step returns false once rows run out, so an empty table yields an empty list rather than
        // null.
        while (_stmt.step()) {
          val _item: SyncDirtyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSyncName: String
          _tmpSyncName = _stmt.getText(_columnIndexOfSyncName)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item = SyncDirtyEntity(_tmpId,_tmpSyncName,_tmpVersion,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun queryAll(): List<SyncDirtyEntity> {
    val _sql: String = """
        SELECT `zs_sync_dirty`.`id` AS `id`, `zs_sync_dirty`.`sync_name` AS `sync_name`, `zs_sync_dirty`.`version` AS `version`, `zs_sync_dirty`.`update_time` AS `update_time`
        FROM zs_sync_dirty
        ORDER BY update_time
    """
    // Runs read-only and outside a transaction since it only selects, and rows come back in
    // ascending update_time, the same order as observeDirty.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = 0
        val _columnIndexOfSyncName: Int = 1
        val _columnIndexOfVersion: Int = 2
        val _columnIndexOfUpdateTime: Int = 3
        val _result: MutableList<SyncDirtyEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SyncDirtyEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSyncName: String
          _tmpSyncName = _stmt.getText(_columnIndexOfSyncName)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item = SyncDirtyEntity(_tmpId,_tmpSyncName,_tmpVersion,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun queryBySyncName(syncName: String): SyncDirtyEntity? {
    val _sql: String = """
        SELECT *
        FROM zs_sync_dirty
        WHERE sync_name = ?
        LIMIT 1
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, syncName)
        // Columns are found by name because SELECT * leaves their positions to the table
        // definition, and a missing column throws instead of reading the wrong value.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSyncName: Int = getColumnIndexOrThrow(_stmt, "sync_name")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
        val _result: SyncDirtyEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSyncName: String
          _tmpSyncName = _stmt.getText(_columnIndexOfSyncName)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result = SyncDirtyEntity(_tmpId,_tmpSyncName,_tmpVersion,_tmpUpdateTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no type converters, since every field maps directly to a long or text column.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
