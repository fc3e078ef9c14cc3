/*
 * Maps FontEntity values to and from the zs_font table through Room's blocking connection API. The
 * constructor builds three statement adapters that live as long as the object, one each for
 * insert, update and delete SQL, and each adapter binds an entity's fields to its placeholders.
 * Every write method hands one of these adapters a connection from performBlocking. The two read
 * methods prepare their own SELECT on a read-only connection, turn the rows into FontEntity values
 * and close the statement in a finally block.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.FontEntity
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FontDao_Impl(
  __db: RoomDatabase,
) : FontDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFontEntity: EntityInsertAdapter<FontEntity>

  private val __deleteAdapterOfFontEntity: EntityDeleteOrUpdateAdapter<FontEntity>

  private val __updateAdapterOfFontEntity: EntityDeleteOrUpdateAdapter<FontEntity>
  init {
    this.__db = __db
    // OR ABORT means a row that breaks a table constraint, such as a repeated key, makes the
    // statement fail and the call throw, rather than replacing or skipping the row.
    this.__insertAdapterOfFontEntity = object : EntityInsertAdapter<FontEntity>() {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `zs_font` (`id`,`fontName`,`fontPath`,`createTime`,`updateTime`) VALUES (?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: FontEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.fontName)
        statement.bindText(3, entity.fontPath)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.updateTime)
      }
    }
    // A delete matches on id alone, so the other fields of the passed entity play no part.
    this.__deleteAdapterOfFontEntity = object : EntityDeleteOrUpdateAdapter<FontEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `zs_font` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FontEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfFontEntity = object : EntityDeleteOrUpdateAdapter<FontEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `zs_font` SET `id` = ?,`fontName` = ?,`fontPath` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

      // The id is bound twice, at index 1 for SET and at index 6 for WHERE, so an update keeps the
      // row's key. An entity whose id has no row matches nothing and raises no error.
      protected override fun bind(statement: SQLiteStatement, entity: FontEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.fontName)
        statement.bindText(3, entity.fontPath)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.updateTime)
        statement.bindText(6, entity.id)
      }
    }
  }

  /**
   * The flags ask for a writable connection (read-only false) inside a transaction (true), so a
   * statement that fails rolls back this call's work.
   */
  public override fun insert(item: FontEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfFontEntity.insert(_connection, item)
  }

  /**
   * All items share one transaction. If the third of five items aborts, the exception leaves the
   * method and the two rows inserted before it are rolled back as well.
   */
  public override fun insertList(list: List<FontEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfFontEntity.insert(_connection, list)
  }

  /**
   * The row count that handle returns is dropped because the method returns Unit, so a caller
   * cannot tell whether any row matched.
   */
  public override fun update(item: FontEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfFontEntity.handle(_connection, item)
  }

  public override fun updateList(list: List<FontEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfFontEntity.handleMultiple(_connection, list)
  }

  public override fun delete(item: FontEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfFontEntity.handle(_connection, item)
  }

  /**
   * Calling remove() with no arguments still opens the transaction, but deletes nothing.
   */
  public override fun remove(vararg fonts: FontEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfFontEntity.handleMultiple(_connection, fonts)
  }

  /**
   * Delegates to the default body declared on FontDao; this method opens no connection or
   * transaction of its own.
   */
  public override fun removeAll() {
    super.removeAll()
  }

  public override fun findByPath(path: String): FontEntity? {
    val _sql: String = "SELECT * FROM zs_font WHERE fontPath = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, path)
        // SELECT * leaves column order to the table, so each index is looked up by name. A missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFontName: Int = getColumnIndexOrThrow(_stmt, "fontName")
        val _columnIndexOfFontPath: Int = getColumnIndexOrThrow(_stmt, "fontPath")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: FontEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFontName: String
          _tmpFontName = _stmt.getText(_columnIndexOfFontName)
          val _tmpFontPath: String
          _tmpFontPath = _stmt.getText(_columnIndexOfFontPath)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result = FontEntity(_tmpId,_tmpFontName,_tmpFontPath,_tmpCreateTime,_tmpUpdateTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAll(): List<FontEntity> {
    // Columns are listed and aliased in a set order, so the loop reads them by position 0 to 4.
    // Rows come in ascending createTime order, and rows with equal times have no fixed order among
    // them.
    val _sql: String = " select `zs_font`.`id` AS `id`, `zs_font`.`fontName` AS `fontName`, `zs_font`.`fontPath` AS `fontPath`, `zs_font`.`createTime` AS `createTime`, `zs_font`.`updateTime` AS `updateTime` from zs_font order by createTime "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<FontEntity> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list rather
        // than null.
        while (_stmt.step()) {
          val _item: FontEntity
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpFontName: String
          _tmpFontName = _stmt.getText(1)
          val _tmpFontPath: String
          _tmpFontPath = _stmt.getText(2)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(3)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(4)
          _item = FontEntity(_tmpId,_tmpFontName,_tmpFontPath,_tmpCreateTime,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every column is bound with bindText or bindLong directly, so no converter classes are
     * listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
