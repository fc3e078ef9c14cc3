/*
 * Implements BookBackupDao against a RoomDatabase. Each write hands the entity to one of three
 * statement adapters inside a blocking write transaction. Each read prepares its SQL, binds the
 * argument, steps through the rows and builds BookBackupEntity objects. The adapters are created
 * once in the constructor and reused for every call. Every prepared statement is closed in a
 * finally block, so a failed step or a missing column still releases it before the exception
 * reaches the caller.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookBackupEntity
import kotlin.reflect.KClass

@Suppress(
    "ConvertSecondaryConstructorToPrimary", "REDUNDANT_PROJECTION_CAST",
    "REDUNDANT_NULLABLE")
class BookBackupDao_Impl : BookBackupDao {
  /**
   * Every method borrows a connection from this database through performBlocking.
   */
  private val __db: RoomDatabase

  /**
   * Binds all five columns into an INSERT OR ABORT, so inserting an id that is already stored
   * throws.
   */
  private val __insertAdapterOfBookBackupEntity: EntityInsertAdapter<BookBackupEntity>

  private val __deleteAdapterOfBookBackupEntity: EntityDeleteOrUpdateAdapter<BookBackupEntity>

  /**
   * Rewrites every column of the row whose id matches the entity, and matches rows by id only.
   */
  private val __updateAdapterOfBookBackupEntity: EntityDeleteOrUpdateAdapter<BookBackupEntity>

  public constructor(__db: RoomDatabase) {
    this.__db = __db
    this.__insertAdapterOfBookBackupEntity = BookBackupInsertAdapter()
    this.__deleteAdapterOfBookBackupEntity = BookBackupDeleteAdapter()
    this.__updateAdapterOfBookBackupEntity = BookBackupUpdateAdapter()
  }

  /**
   * Runs with readOnly false and inTransaction true, so the insert gets its own transaction; a
   * duplicate id aborts it and the exception propagates to the caller.
   */
  public override fun insert(item: BookBackupEntity): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfBookBackupEntity.insert(it, item)
  }

  /**
   * Deletes by id only; an entity whose id is not stored changes nothing and raises no error.
   */
  public override fun delete(item: BookBackupEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfBookBackupEntity.handle(it, item)
  }

  public override fun update(item: BookBackupEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookBackupEntity.handle(it, item)
  }

  /**
   * Returns a new list, which is empty when the table has no rows; rows with equal createTime come
   * back in no defined order.
   */
  public override fun getAll(): MutableList<BookBackupEntity> {
    val _sql: String =
        " select `zs_book_backup`.`id` AS `id`, `zs_book_backup`.`fileSource` AS `fileSource`, `zs_book_backup`.`fileBackup` AS `fileBackup`, `zs_book_backup`.`createTime` AS `createTime`, `zs_book_backup`.`updateTime` AS `updateTime` from zs_book_backup order by createTime "
    // The flags mark this as a read-only use that runs without opening a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are read by their position in the expanded projection.
        val _result: MutableList<BookBackupEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BookBackupEntity
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpFileSource: String
          _tmpFileSource = _stmt.getText(1)
          val _tmpFileBackup: String
          _tmpFileBackup = _stmt.getText(2)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(3)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(4)
          _item =
              BookBackupEntity(_tmpId,_tmpFileSource,_tmpFileBackup,_tmpCreateTime,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches fileSource exactly and reads at most the first row, so when several rows share a
   * source only one of them is returned.
   */
  public override fun findBySource(source: String): BookBackupEntity? {
    val _sql: String = "\n        select * from zs_book_backup where fileSource=?\n    "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameters are numbered from 1, so the single placeholder is bound at index 1.
        val _argIndex: Int = 1
        _stmt.bindText(_argIndex, source)
        // select * gives no fixed column order, so each column's position is looked up by name,
        // and a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileSource: Int = getColumnIndexOrThrow(_stmt, "fileSource")
        val _columnIndexOfFileBackup: Int = getColumnIndexOrThrow(_stmt, "fileBackup")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: BookBackupEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFileSource: String
          _tmpFileSource = _stmt.getText(_columnIndexOfFileSource)
          val _tmpFileBackup: String
          _tmpFileBackup = _stmt.getText(_columnIndexOfFileBackup)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result =
              BookBackupEntity(_tmpId,_tmpFileSource,_tmpFileBackup,_tmpCreateTime,_tmpUpdateTime)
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
   * Follows the same flow as findBySource but filters on fileBackup.
   */
  public override fun findByBackup(backup: String): BookBackupEntity? {
    val _sql: String = "\n        select * from zs_book_backup where fileBackup=?\n    "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        _stmt.bindText(_argIndex, backup)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileSource: Int = getColumnIndexOrThrow(_stmt, "fileSource")
        val _columnIndexOfFileBackup: Int = getColumnIndexOrThrow(_stmt, "fileBackup")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: BookBackupEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFileSource: String
          _tmpFileSource = _stmt.getText(_columnIndexOfFileSource)
          val _tmpFileBackup: String
          _tmpFileBackup = _stmt.getText(_columnIndexOfFileBackup)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result =
              BookBackupEntity(_tmpId,_tmpFileSource,_tmpFileBackup,_tmpCreateTime,_tmpUpdateTime)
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
   * All items are inserted in one transaction, so a conflict on any item throws and rolls back the
   * items already inserted by this call; an empty list writes nothing.
   */
  public override fun insertList(list: List<BookBackupEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfBookBackupEntity.insert(it, list)
  }

  /**
   * Updates each item by its id inside one transaction, so a failure on any item undoes the
   * earlier updates from the same call.
   */
  public override fun updateList(list: List<BookBackupEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookBackupEntity.handleMultiple(it, list)
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to String or Long, so no TypeConverter
     * class has to be supplied.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
