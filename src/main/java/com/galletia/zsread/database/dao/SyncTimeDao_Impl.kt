/*
 * Implements SyncTimeDao by building one insert adapter, one update adapter and one delete adapter
 * in init. Each BaseDao method is routed to them inside performBlocking, which runs the write in a
 * transaction and blocks the calling thread. Only findByTag suspends, and it reads through a
 * read-only connection. Rows are keyed by a text id, which is bound on every write and used as the
 * WHERE key for update and delete.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.SyncTimeEntity
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RedundantVisibilityModifier", "UNUSED_PARAMETER")
public class SyncTimeDao_Impl(
  __db: RoomDatabase
) : SyncTimeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSyncTimeEntity: EntityInsertAdapter<SyncTimeEntity>

  private val __deleteAdapterOfSyncTimeEntity: EntityDeleteOrUpdateAdapter<SyncTimeEntity>

  private val __updateAdapterOfSyncTimeEntity: EntityDeleteOrUpdateAdapter<SyncTimeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSyncTimeEntity = object : EntityInsertAdapter<SyncTimeEntity>() {
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `zs_sync_time` (`id`,`nodeTag`,`syncTime`,`createTime`,`updateTime`) VALUES (?,?,?,?,?)"

      public override fun bind(statement: SQLiteStatement, entity: SyncTimeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.nodeTag)
        statement.bindLong(3, entity.syncTime)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.updateTime)
      }
    }
    this.__deleteAdapterOfSyncTimeEntity = object : EntityDeleteOrUpdateAdapter<SyncTimeEntity>() {
      // Deletes by id alone, so the other fields of the passed entity are ignored, and an unknown
      // id deletes nothing.
      public override fun createQuery(): String = "DELETE FROM `zs_sync_time` WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: SyncTimeEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfSyncTimeEntity = object : EntityDeleteOrUpdateAdapter<SyncTimeEntity>() {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `zs_sync_time` SET `id` = ?,`nodeTag` = ?,`syncTime` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: SyncTimeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.nodeTag)
        statement.bindLong(3, entity.syncTime)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.updateTime)
        statement.bindText(6, entity.id)
      }
    }
  }

  public override fun insert(entity: SyncTimeEntity): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfSyncTimeEntity.insert(_connection, entity)
  }

  public override fun update(entity: SyncTimeEntity): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfSyncTimeEntity.handle(_connection, entity)
  }

  /**
   * All entities go in within one transaction, so if the insert of one of them aborts, the
   * exception rolls back the ones before it.
   */
  public override fun insertList(list: List<SyncTimeEntity>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfSyncTimeEntity.insert(_connection, list)
  }

  /**
   * handleMultiple runs the UPDATE once per entity, and an entity whose id has no row changes
   * nothing.
   */
  public override fun updateList(list: List<SyncTimeEntity>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfSyncTimeEntity.handleMultiple(_connection, list)
  }

  public override fun delete(item: SyncTimeEntity): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfSyncTimeEntity.handle(_connection, item)
  }

  public override suspend fun findByTag(tag: String): SyncTimeEntity? {
    // Nothing in this query makes nodeTag unique, so LIMIT 1 returns whichever matching row SQLite
    // reaches first, or null when none matches.
    val _sql: String = "SELECT * FROM zs_sync_time WHERE nodeTag = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tag)
        // SELECT * leaves column positions to the table, so each index is looked up by name and a
        // missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNodeTag: Int = getColumnIndexOrThrow(_stmt, "nodeTag")
        val _columnIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "syncTime")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: SyncTimeEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNodeTag: String
          _tmpNodeTag = _stmt.getText(_columnIndexOfNodeTag)
          val _tmpSyncTime: Long
          _tmpSyncTime = _stmt.getLong(_columnIndexOfSyncTime)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result = SyncTimeEntity(_tmpId,_tmpNodeTag,_tmpSyncTime,_tmpCreateTime,_tmpUpdateTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
