/*
 * Stores and reads download records in the zs_download_record table through Room's connection API.
 * The two adapters built in init hold the fixed INSERT and UPDATE statements and bind an entity's
 * twelve fields in column order. insert and update hand their vararg arrays to those adapters,
 * while remove and the three queries prepare their own SQL in companion functions. Each of the six
 * DAO operations runs on the calling thread through performBlocking. Writes get a writable
 * connection inside a transaction, and reads get a read-only one without a transaction. The task
 * and done flags are kept as integers 0 or 1 and turned back into booleans on read.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.DownloadRecordEntity
import kotlin.reflect.KClass

/**
 * Needs a RoomDatabase whose schema has zs_download_record with the twelve columns named in the
 * SQL below. Both adapters are created once per instance and reused by every write.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DownloadRecordDao_Impl(
  private val __db: RoomDatabase,
) : DownloadRecordDao {
  /**
   * Holds the INSERT text and the entity-to-placeholder binding; only insertAction drives it.
   */
  private val insertAdapterOfDownloadRecordEntity: EntityInsertAdapter<DownloadRecordEntity>

  /**
   * Only updateAction uses this adapter. It binds thirteen placeholders, the last being the id
   * used in the WHERE clause.
   */
  private val updateAdapterOfDownloadRecordEntity: EntityDeleteOrUpdateAdapter<DownloadRecordEntity>
  init {
    // Under OR ABORT, a constraint violation such as a repeated key throws instead of replacing
    // the stored row. Because insert runs inside a transaction, that error rolls back the whole
    // call.
    this.insertAdapterOfDownloadRecordEntity = object : EntityInsertAdapter<DownloadRecordEntity>() {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `zs_download_record` (`id`,`url`,`name`,`originName`,`parentId`,`path`,`type`,`size`,`task`,`done`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder positions are 1-based and follow the column list in the query, so a column
      // added there needs its bind here at the same position.
      override fun bind(statement: SQLiteStatement, entity: DownloadRecordEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.url)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.originName)
        statement.bindText(5, entity.parentId)
        statement.bindText(6, entity.path)
        statement.bindLong(7, entity.type.toLong())
        statement.bindLong(8, entity.size)
        // task and done are written as 1 or 0; the readers turn any non-zero value back into true.
        val _tmp: Int = if (entity.task) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.done) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.createTime)
        statement.bindLong(12, entity.updateTime)
      }
    }
    // Rewrites every column of the row whose id equals the entity's id. A record with no matching
    // row changes nothing and raises no error.
    this.updateAdapterOfDownloadRecordEntity = object : EntityDeleteOrUpdateAdapter<DownloadRecordEntity>() {
      override fun createQuery(): String =
          "UPDATE OR ABORT `zs_download_record` SET `id` = ?,`url` = ?,`name` = ?,`originName` = ?,`parentId` = ?,`path` = ?,`type` = ?,`size` = ?,`task` = ?,`done` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: DownloadRecordEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.url)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.originName)
        statement.bindText(5, entity.parentId)
        statement.bindText(6, entity.path)
        statement.bindLong(7, entity.type.toLong())
        statement.bindLong(8, entity.size)
        val _tmp: Int = if (entity.task) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.done) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.createTime)
        statement.bindLong(12, entity.updateTime)
        // Position 13 fills WHERE id = ?, so the row is matched by the id the entity carries.
        // Position 1 rewrites id with that same value, so this statement cannot change a record's
        // id.
        statement.bindText(13, entity.id)
      }
    }
  }

  /**
   * Entities are inserted in array order within one transaction, so a failure on the third of
   * three also undoes the first two. An empty vararg stores nothing.
   */
  override fun insert(vararg downloadRecord: DownloadRecordEntity) = performBlocking(__db, false, true)
      { _connection ->
    insertAction(
     this,
     downloadRecord,
     _connection
    )
  }

  /**
   * Each entity is matched by its own id in one transaction. The count of changed rows is not
   * returned, so callers cannot tell whether any row matched.
   */
  override fun update(vararg downloadRecord: DownloadRecordEntity) = performBlocking(__db, false, true)
      { _connection ->
    updateAction(
     this,
     downloadRecord,
     _connection
    )
  }

  /**
   * Deletes every row with this id; an unknown id deletes nothing and does not throw.
   */
  override fun remove(id: String) = performBlocking(__db, false, true)
      { _connection ->
    removeAction(
     id,
     _connection
    )
  }

  /**
   * Returns only records whose task flag is set, newest createTime first (see listTasksAction).
   */
  override fun list(): List<DownloadRecordEntity> = performBlocking(__db, true, false)
      { _connection ->
    listTasksAction(_connection)
  }

  /**
   * Matches url exactly and returns the newest records first. A url with no match gives an empty
   * list, never null.
   */
  override fun findByDownloadUrl(downloadUrl: String): List<DownloadRecordEntity> =
      performBlocking(__db, true, false) { _connection ->
    findByUrlAction(
     downloadUrl,
     _connection
    )
  }

  /**
   * Delegates to private_getAll. That query has no ORDER BY, so callers must not rely on row
   * order.
   */
  override fun getAll(): List<DownloadRecordEntity> = private_getAll()

  private fun private_getAll(): List<DownloadRecordEntity> = performBlocking(__db, true, false)
      { _connection ->
    getAllAction(_connection)
  }

  /**
   * These functions run only inside the performBlocking blocks above and use the connection those
   * blocks hand in.
   */
  public companion object {
    /**
     * Empty because every column maps to String, Int, Long or Boolean, none of which needs a
     * TypeConverter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    private fun insertAction(
      _this_: DownloadRecordDao_Impl,
      entitys: Array<out DownloadRecordEntity>,
      _connection: SQLiteConnection,
    ) {
      // Binds and steps the INSERT once per array element on the given connection.
      _this_.insertAdapterOfDownloadRecordEntity.insert(_connection, entitys)
    }

    private fun updateAction(
      _this_: DownloadRecordDao_Impl,
      entitys: Array<out DownloadRecordEntity>,
      _connection: SQLiteConnection,
    ) {
      // handleMultiple applies the UPDATE to each element in turn on this same connection.
      _this_.updateAdapterOfDownloadRecordEntity.handleMultiple(_connection, entitys)
    }

    private fun removeAction(id: String, _connection: SQLiteConnection) {
      val _sql: String = "DELETE FROM zs_download_record WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Bound as text, so only an exact match of the stored id string is deleted.
        _stmt.bindText(_argIndex, id)
        // One step executes the DELETE; there are no result rows to read.
        _stmt.step()
      }
    }

    private fun findByUrlAction(url: String, _connection: SQLiteConnection): List<DownloadRecordEntity>
        {
      // SELECT * leaves column order to the table definition, so the indexes below are looked up
      // by name instead of being fixed.
      val _sql: String = "SELECT * FROM zs_download_record Where url = ? ORDER BY createTime DESC"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, url)
        // getColumnIndexOrThrow throws if any of these twelve columns is missing, so a schema
        // mismatch fails on the first call instead of misreading values.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfOriginName: Int = getColumnIndexOrThrow(_stmt, "originName")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfTask: Int = getColumnIndexOrThrow(_stmt, "task")
        val _columnIndexOfDone: Int = getColumnIndexOrThrow(_stmt, "done")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        // Gets one entity per step. With no matching rows the loop body never runs and the list
        // stays empty.
        val _result: MutableList<DownloadRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOriginName: String
          _tmpOriginName = _stmt.getText(_columnIndexOfOriginName)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpTask: Boolean
          val _tmp: Int
          // Read as a Long and narrowed. Any non-zero value, for example 2, becomes true, and only
          // 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfTask).toInt()
          _tmpTask = _tmp != 0
          val _tmpDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDone).toInt()
          _tmpDone = _tmp_1 != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          // The constructor arguments are positional, so they must stay in DownloadRecordEntity's
          // parameter order.
          _item = DownloadRecordEntity(_tmpId, _tmpUrl, _tmpName, _tmpOriginName, _tmpParentId, _tmpPath,
              _tmpType, _tmpSize, _tmpTask, _tmpDone, _tmpCreateTime, _tmpUpdateTime)
          _result.add(_item)
        }
        // use closes the statement as this return leaves the block.
        return _result
      }
    }

    private fun getAllAction(_connection: SQLiteConnection): List<DownloadRecordEntity> {
      val _sql: String =
          "SELECT `zs_download_record`.`id` AS `id`, `zs_download_record`.`url` AS `url`, `zs_download_record`.`name` AS `name`, `zs_download_record`.`originName` AS `originName`, `zs_download_record`.`parentId` AS `parentId`, `zs_download_record`.`path` AS `path`, `zs_download_record`.`type` AS `type`, `zs_download_record`.`size` AS `size`, `zs_download_record`.`task` AS `task`, `zs_download_record`.`done` AS `done`, `zs_download_record`.`createTime` AS `createTime`, `zs_download_record`.`updateTime` AS `updateTime` FROM zs_download_record"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = 0
        val _columnIndexOfUrl: Int = 1
        val _columnIndexOfName: Int = 2
        val _columnIndexOfOriginName: Int = 3
        val _columnIndexOfParentId: Int = 4
        val _columnIndexOfPath: Int = 5
        val _columnIndexOfType: Int = 6
        val _columnIndexOfSize: Int = 7
        val _columnIndexOfTask: Int = 8
        val _columnIndexOfDone: Int = 9
        val _columnIndexOfCreateTime: Int = 10
        val _columnIndexOfUpdateTime: Int = 11
        // Stays empty when the table has no rows.
        val _result: MutableList<DownloadRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOriginName: String
          _tmpOriginName = _stmt.getText(_columnIndexOfOriginName)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpTask: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfTask).toInt()
          _tmpTask = _tmp != 0
          val _tmpDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDone).toInt()
          _tmpDone = _tmp_1 != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          // Same positional field order as in findByUrlAction.
          _item = DownloadRecordEntity(_tmpId, _tmpUrl, _tmpName, _tmpOriginName, _tmpParentId, _tmpPath,
              _tmpType, _tmpSize, _tmpTask, _tmpDone, _tmpCreateTime, _tmpUpdateTime)
          _result.add(_item)
        }
        return _result
      }
    }

    private fun listTasksAction(_connection: SQLiteConnection): List<DownloadRecordEntity> {
      val _sql: String =
          "SELECT `zs_download_record`.`id` AS `id`, `zs_download_record`.`url` AS `url`, `zs_download_record`.`name` AS `name`, `zs_download_record`.`originName` AS `originName`, `zs_download_record`.`parentId` AS `parentId`, `zs_download_record`.`path` AS `path`, `zs_download_record`.`type` AS `type`, `zs_download_record`.`size` AS `size`, `zs_download_record`.`task` AS `task`, `zs_download_record`.`done` AS `done`, `zs_download_record`.`createTime` AS `createTime`, `zs_download_record`.`updateTime` AS `updateTime` FROM zs_download_record Where task = 1 ORDER BY createTime DESC"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = 0
        val _columnIndexOfUrl: Int = 1
        val _columnIndexOfName: Int = 2
        val _columnIndexOfOriginName: Int = 3
        val _columnIndexOfParentId: Int = 4
        val _columnIndexOfPath: Int = 5
        val _columnIndexOfType: Int = 6
        val _columnIndexOfSize: Int = 7
        val _columnIndexOfTask: Int = 8
        val _columnIndexOfDone: Int = 9
        val _columnIndexOfCreateTime: Int = 10
        val _columnIndexOfUpdateTime: Int = 11
        val _result: MutableList<DownloadRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOriginName: String
          _tmpOriginName = _stmt.getText(_columnIndexOfOriginName)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpTask: Boolean
          val _tmp: Int
          // Because of the WHERE clause this is always true here, but it is still decoded like the
          // done flag.
          _tmp = _stmt.getLong(_columnIndexOfTask).toInt()
          _tmpTask = _tmp != 0
          val _tmpDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfDone).toInt()
          _tmpDone = _tmp_1 != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item = DownloadRecordEntity(_tmpId, _tmpUrl, _tmpName, _tmpOriginName, _tmpParentId, _tmpPath,
              _tmpType, _tmpSize, _tmpTask, _tmpDone, _tmpCreateTime, _tmpUpdateTime)
          _result.add(_item)
        }
        // Newest createTime comes first. Rows with equal createTime are returned in an order
        // SQLite does not fix.
        return _result
      }
    }
  }
}
