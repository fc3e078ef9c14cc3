/*
 * Implements DownloadTaskDao over the zs_download_task table with Room's suspending connection
 * API. Each of the five operations passes a companion function to performSuspending. Reads get a
 * read-only connection without a transaction, and writes get a writable one inside a transaction.
 * Inserts go through one adapter built in init, which binds nine columns and replaces a
 * conflicting row. Status changes, deletes and lookups prepare their own SQL. bizId is the one
 * nullable value; it is bound as SQL NULL when absent and read back as null.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.DownloadTaskEntity
import kotlin.reflect.KClass

/**
 * Needs a RoomDatabase containing zs_download_task; the insert adapter is created once per
 * instance.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DownloadTaskDao_Impl(
  private val __db: RoomDatabase,
) : DownloadTaskDao {
  /**
   * Used only by insertAction.
   */
  private val insertAdapterOfDownloadTaskEntity: EntityInsertAdapter<DownloadTaskEntity>
  init {
    this.insertAdapterOfDownloadTaskEntity = object : EntityInsertAdapter<DownloadTaskEntity>() {
      // Under OR REPLACE, a stored row that conflicts with the new one on a unique or primary key
      // is deleted and the new row is stored, with no error raised. Insert therefore also acts as
      // an overwrite.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `zs_download_task` (`id`,`bizId`,`type`,`url`,`path`,`priority`,`status`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: DownloadTaskEntity) {
        // id is bound exactly as the entity carries it.
        statement.bindLong(1, entity.id.toLong())
        val _tmpBizId: String? = entity.bizId
        // A null bizId becomes SQL NULL. findTask can never return such a row, because its bizId=?
        // comparison is never true against NULL.
        if (_tmpBizId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpBizId)
        }
        statement.bindLong(3, entity.type.toLong())
        statement.bindText(4, entity.url)
        statement.bindText(5, entity.path)
        statement.bindLong(6, entity.priority.toLong())
        statement.bindLong(7, entity.status.toLong())
        statement.bindLong(8, entity.createTime)
        statement.bindLong(9, entity.updateTime)
      }
    }
  }

  /**
   * Rows come back highest priority first.
   */
  override suspend fun getAll(): List<DownloadTaskEntity> = performSuspending(__db, true, false)
      { _connection ->
    getAllAction(_connection)
  }

  /**
   * findTaskAction takes bizId before type, the reverse of this signature, so the call passes them
   * in that order.
   */
  override suspend fun findTask(type: Int, bizId: String): DownloadTaskEntity? =
      performSuspending(__db, true, false) { _connection ->
    findTaskAction(
     bizId,type,
     _connection
    )
  }

  /**
   * Returns the SQLite rowid of the stored row. For an INTEGER PRIMARY KEY table, the rowid equals
   * that key.
   */
  override suspend fun insert(task: DownloadTaskEntity): Long = performSuspending(__db, false, true) { _connection ->
    insertAction(
     this,
     task,
     _connection
    )
  }

  /**
   * Changes only the status column of the row with this id; updateTime and the other columns stay
   * as stored. An unknown id updates nothing and does not throw.
   */
  override suspend fun updateStatus(id: Int, status: Int) = performSuspending(__db, false, true) { _connection ->
    updateStatusAction(
     status,id,
     _connection
    )
  }

  /**
   * An unknown id deletes nothing and does not throw.
   */
  override suspend fun delete(id: Int) = performSuspending(__db, false, true) { _connection ->
    deleteAction(
     id,
     _connection
    )
  }

  public companion object {
    /**
     * Empty because every column is String, Int or Long, none of which needs a TypeConverter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * insertAndReturnId binds the task, steps the INSERT and reads back the last inserted rowid on
     * this same connection.
     */
    private fun insertAction(
      _this_: DownloadTaskDao_Impl,
      task: DownloadTaskEntity,
      _connection: SQLiteConnection,
    ): Long = _this_.insertAdapterOfDownloadTaskEntity.insertAndReturnId(_connection, task)

    private fun deleteAction(id: Int, _connection: SQLiteConnection) {
      val _sql: String = "DELETE FROM zs_download_task WHERE id=?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // One step runs the DELETE; no rows are read.
        _stmt.step()
      }
    }

    private fun updateStatusAction(
      status: Int,
      id: Int,
      _connection: SQLiteConnection,
    ) {
      val _sql: String = "UPDATE zs_download_task SET status=? WHERE id=?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Placeholders are filled left to right: status at 1, then id at 2 for the WHERE clause.
        _stmt.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      }
    }

    private fun findTaskAction(
      bizId: String,
      type: Int,
      _connection: SQLiteConnection,
    ): DownloadTaskEntity? {
      // If several rows share type and bizId, LIMIT 1 keeps only one. With no ORDER BY, which row
      // that is is not fixed.
      val _sql: String = "SELECT * FROM zs_download_task WHERE type=? AND bizId=? LIMIT 1"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, type.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, bizId)
        // SELECT * leaves column positions to the table definition, so each index is found by name
        // and a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBizId: Int = getColumnIndexOrThrow(_stmt, "bizId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        // A single step: true means a row is positioned and can be read, and false means no match,
        // so null is returned.
        val _stepResult: Boolean = _stmt.step()
        val _result: DownloadTaskEntity?
        if (_stepResult) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpBizId: String?
          if (_stmt.isNull(_columnIndexOfBizId)) {
            _tmpBizId = null
          } else {
            _tmpBizId = _stmt.getText(_columnIndexOfBizId)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result = DownloadTaskEntity(_tmpId, _tmpBizId, _tmpType, _tmpUrl, _tmpPath, _tmpPriority,
              _tmpStatus, _tmpCreateTime, _tmpUpdateTime)
        } else {
          _result = null
        }
        return _result
      }
    }

    private fun getAllAction(_connection: SQLiteConnection): List<DownloadTaskEntity> {
      val _sql: String =
          "SELECT `zs_download_task`.`id` AS `id`, `zs_download_task`.`bizId` AS `bizId`, `zs_download_task`.`type` AS `type`, `zs_download_task`.`url` AS `url`, `zs_download_task`.`path` AS `path`, `zs_download_task`.`priority` AS `priority`, `zs_download_task`.`status` AS `status`, `zs_download_task`.`createTime` AS `createTime`, `zs_download_task`.`updateTime` AS `updateTime` FROM zs_download_task ORDER BY priority DESC"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = 0
        val _columnIndexOfBizId: Int = 1
        val _columnIndexOfType: Int = 2
        val _columnIndexOfUrl: Int = 3
        val _columnIndexOfPath: Int = 4
        val _columnIndexOfPriority: Int = 5
        val _columnIndexOfStatus: Int = 6
        val _columnIndexOfCreateTime: Int = 7
        val _columnIndexOfUpdateTime: Int = 8
        // Stays empty when the table has no rows.
        val _result: MutableList<DownloadTaskEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadTaskEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpBizId: String?
          if (_stmt.isNull(_columnIndexOfBizId)) {
            _tmpBizId = null
          } else {
            _tmpBizId = _stmt.getText(_columnIndexOfBizId)
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          // The arguments are positional, in DownloadTaskEntity's constructor order.
          _item =
              DownloadTaskEntity(_tmpId,_tmpBizId,_tmpType,_tmpUrl,_tmpPath,_tmpPriority,_tmpStatus,_tmpCreateTime,_tmpUpdateTime)
          _result.add(_item)
        }
        return _result
      }
    }
  }
}
