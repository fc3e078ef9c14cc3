/*
 * Stores and reads rows of the zs_save_local_record table through Room, mapping each record field
 * by field onto seven columns, with id as the column that updates and single deletes match on.
 * Every public method runs through performBlocking on the RoomDatabase passed in, so each call
 * blocks its thread until SQLite finishes. Writes ask for a writable connection inside a
 * transaction, and reads ask for a read-only one without a transaction. Insert and update reuse
 * two adapters built once in init that hold the SQL text and the bind order. The deletes and
 * queries prepare their own statement on each call.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.SaveLocalRecordEntity
import kotlin.collections.emptyList
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "LocalVariableName", "PropertyName")
public class SaveLocalRecordDao_Impl(
  __db: RoomDatabase,
) : SaveLocalRecordDao {
  /**
   * Set once in init from the constructor argument of the same name and shared by every method and
   * both adapters.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfSaveLocalRecordEntity: EntityInsertAdapter<SaveLocalRecordEntity>
  private val __updateAdapterOfSaveLocalRecordEntity: EntityDeleteOrUpdateAdapter<SaveLocalRecordEntity>
  init {
    this.__db = __db
    // INSERT OR ABORT makes a record whose id is already stored fail with a constraint error
    // instead of replacing the row. Since insert runs inside a transaction, the exception leaves
    // it, so rows bound earlier in the same call are not kept.
    this.__insertAdapterOfSaveLocalRecordEntity = object : EntityInsertAdapter<SaveLocalRecordEntity>() {
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `zs_save_local_record` (`id`,`fileName`,`filePath`,`fileParent`,`taskId`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list in createQuery exactly, so adding an
      // entity field means changing both the column list and this bind order.
      protected override fun bind(statement: SQLiteStatement, entity: SaveLocalRecordEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.filePath)
        statement.bindText(4, entity.fileParent)
        statement.bindText(5, entity.taskId)
        statement.bindLong(6, entity.createTime)
        statement.bindLong(7, entity.updateTime)
      }
    }
    // Rewrites all seven columns of the row whose id equals the entity's id. A record whose id is
    // not in the table matches no row and is passed over without an error.
    this.__updateAdapterOfSaveLocalRecordEntity = object : EntityDeleteOrUpdateAdapter<SaveLocalRecordEntity>() {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `zs_save_local_record` SET `id` = ?,`fileName` = ?,`filePath` = ?,`fileParent` = ?,`taskId` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SaveLocalRecordEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.filePath)
        statement.bindText(4, entity.fileParent)
        statement.bindText(5, entity.taskId)
        statement.bindLong(6, entity.createTime)
        statement.bindLong(7, entity.updateTime)
        // The eighth placeholder is the WHERE key, bound to the same id as the first, so update
        // can never move a row to a new id.
        statement.bindText(8, entity.id)
      }
    }
  }

  /**
   * All records of one call go in a single transaction, in the order given.
   */
  public override fun insert(vararg records: SaveLocalRecordEntity): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfSaveLocalRecordEntity.insert(_connection, records)
  }

  public override fun update(vararg records: SaveLocalRecordEntity): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfSaveLocalRecordEntity.handleMultiple(_connection, records)
  }

  /**
   * Deletes by id. An unknown id deletes nothing and raises no error.
   */
  public override fun remove(id: String): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "delete from zs_save_local_record where id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // step runs the DELETE once, and use closes the statement even if step throws.
      _stmt.step()
    }
  }

  /**
   * Returns only the first row that matches taskId. If several rows share the taskId, the others
   * are ignored, and which one comes first is up to SQLite.
   */
  public override fun findByTaskId(taskId: String): SaveLocalRecordEntity = performBlocking(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "SELECT * FROM zs_save_local_record where taskId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, taskId)
      // Columns are looked up by name because SELECT * fixes no column order here. A missing
      // column throws before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
      val _columnIndexOfFileParent: Int = getColumnIndexOrThrow(_stmt, "fileParent")
      val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _result: SaveLocalRecordEntity
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpFilePath: String
        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
        val _tmpFileParent: String
        _tmpFileParent = _stmt.getText(_columnIndexOfFileParent)
        val _tmpTaskId: String
        _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _result = SaveLocalRecordEntity(_tmpId,_tmpFileName,_tmpFilePath,_tmpFileParent,_tmpTaskId,_tmpCreateTime,_tmpUpdateTime)
      } else {
        // When no row matches, error() throws IllegalStateException, so callers must either know
        // the task has a record or catch the exception.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.galletia.zsread.database.entity.SaveLocalRecordEntity'.")
      }
      _result
    }
  }

  /**
   * Unlike remove, this deletes every row that carries the taskId, which may be several rows or
   * none.
   */
  public override fun removeByTaskId(taskId: String): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "delete from zs_save_local_record where taskId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, taskId)
      _stmt.step()
    }
  }

  public override fun getAll(): List<SaveLocalRecordEntity> {
  return _privateGetAll()
  }

  private fun _privateGetAll(): List<SaveLocalRecordEntity> {
  return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "SELECT `zs_save_local_record`.`id` AS `id`, `zs_save_local_record`.`fileName` AS `fileName`, `zs_save_local_record`.`filePath` AS `filePath`, `zs_save_local_record`.`fileParent` AS `fileParent`, `zs_save_local_record`.`taskId` AS `taskId`, `zs_save_local_record`.`createTime` AS `createTime`, `zs_save_local_record`.`updateTime` AS `updateTime` FROM zs_save_local_record"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = 0
      val _columnIndexOfFileName: Int = 1
      val _columnIndexOfFilePath: Int = 2
      val _columnIndexOfFileParent: Int = 3
      val _columnIndexOfTaskId: Int = 4
      val _columnIndexOfCreateTime: Int = 5
      val _columnIndexOfUpdateTime: Int = 6
      val _result: MutableList<SaveLocalRecordEntity> = mutableListOf()
      // An empty table gives an empty list rather than an error. The query has no ORDER BY, so the
      // row order is whatever SQLite returns.
      while (_stmt.step()) {
        var _item: SaveLocalRecordEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpFileName: String
        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
        val _tmpFilePath: String
        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
        val _tmpFileParent: String
        _tmpFileParent = _stmt.getText(_columnIndexOfFileParent)
        val _tmpTaskId: String
        _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _item = SaveLocalRecordEntity(_tmpId,_tmpFileName,_tmpFilePath,_tmpFileParent,_tmpTaskId,_tmpCreateTime,_tmpUpdateTime)
        _result.add(_item)
      }
      _result
    }
  }
  }

  public companion object {
    /**
     * Empty because every field is stored directly as text or a long, so no type converter is
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
