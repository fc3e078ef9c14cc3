/*
 * Implements IdeaDraftDao with Room, storing zs_idea_draft rows that tie text content to a book, a
 * chapter and a start and end index. The constructor builds three statement adapters that bind a
 * draft's eight fields to insert, update and delete SQL. Each vararg write method passes its whole
 * array through one adapter inside a single write transaction from performBlocking. A lookup goes
 * through find, which keeps the interface's range check, and then findInner, which binds the four
 * keys, reads at most one row by column name and closes the statement.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.IdeaDraftEntity
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class IdeaDraftDao_Impl(
  __db: RoomDatabase,
) : IdeaDraftDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfIdeaDraftEntity: EntityInsertAdapter<IdeaDraftEntity>

  private val __deleteAdapterOfIdeaDraftEntity: EntityDeleteOrUpdateAdapter<IdeaDraftEntity>

  private val __updateAdapterOfIdeaDraftEntity: EntityDeleteOrUpdateAdapter<IdeaDraftEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfIdeaDraftEntity = object : EntityInsertAdapter<IdeaDraftEntity>() {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `zs_idea_draft` (`id`,`bookId`,`chapterIndex`,`staIndex`,`endIndex`,`content`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?)"

      // The three Int indexes are widened with toLong to fit bindLong, and findInner narrows them
      // back with toInt.
      override fun bind(statement: SQLiteStatement, entity: IdeaDraftEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.bookId)
        statement.bindLong(3, entity.chapterIndex.toLong())
        statement.bindLong(4, entity.staIndex.toLong())
        statement.bindLong(5, entity.endIndex.toLong())
        statement.bindText(6, entity.content)
        statement.bindLong(7, entity.createTime)
        statement.bindLong(8, entity.updateTime)
      }
    }
    this.__deleteAdapterOfIdeaDraftEntity = object : EntityDeleteOrUpdateAdapter<IdeaDraftEntity>() {
      // A delete matches on id only, so a draft whose id has no row is passed over without an
      // error.
      protected override fun createQuery(): String = "DELETE FROM `zs_idea_draft` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: IdeaDraftEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfIdeaDraftEntity = object : EntityDeleteOrUpdateAdapter<IdeaDraftEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `zs_idea_draft` SET `id` = ?,`bookId` = ?,`chapterIndex` = ?,`staIndex` = ?,`endIndex` = ?,`content` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

      // The same id is bound at 1 for SET and at 9 for WHERE, so an update never changes a row's
      // key. ABORT makes a constraint conflict throw.
      protected override fun bind(statement: SQLiteStatement, entity: IdeaDraftEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.bookId)
        statement.bindLong(3, entity.chapterIndex.toLong())
        statement.bindLong(4, entity.staIndex.toLong())
        statement.bindLong(5, entity.endIndex.toLong())
        statement.bindText(6, entity.content)
        statement.bindLong(7, entity.createTime)
        statement.bindLong(8, entity.updateTime)
        statement.bindText(9, entity.id)
      }
    }
  }

  /**
   * The whole array goes in within one transaction. An exception on any item rolls back the items
   * inserted before it, and a call with no arguments inserts nothing.
   */
  public override fun insert(vararg cache: IdeaDraftEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfIdeaDraftEntity.insert(_connection, cache)
  }

  public override fun update(vararg cache: IdeaDraftEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfIdeaDraftEntity.handleMultiple(_connection, cache)
  }

  public override fun delete(vararg cache: IdeaDraftEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfIdeaDraftEntity.handleMultiple(_connection, cache)
  }

  /**
   * Calls the interface's default body, so the endIndex <= staIndex check runs before findInner.
   * Overriding this with a direct query would drop that guard.
   */
  public override fun find(
    bookId: Long,
    chapterIndex: Int,
    staIndex: Int,
    endIndex: Int,
  ): IdeaDraftEntity? = super.find(bookId, chapterIndex, staIndex, endIndex)

  public override fun findInner(
    bookId: Long,
    chapterIndex: Int,
    staIndex: Int,
    endIndex: Int,
  ): IdeaDraftEntity? {
    // The staIndex < endIndex clause compares stored columns and takes no argument. That leaves
    // four placeholders, in the order bookId, chapterIndex, staIndex and endIndex, which matches
    // the binding indexes 1 to 4 below.
    val _sql: String = "\n        select * from zs_idea_draft where\n            bookId = ? AND\n            staIndex < endIndex AND\n            chapterIndex = ? AND\n            staIndex = ? AND\n            endIndex = ?\n    "
    // The single SELECT runs on a read-only connection without a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapterIndex.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, staIndex.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, endIndex.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfChapterIndex: Int = getColumnIndexOrThrow(_stmt, "chapterIndex")
        val _columnIndexOfStaIndex: Int = getColumnIndexOrThrow(_stmt, "staIndex")
        val _columnIndexOfEndIndex: Int = getColumnIndexOrThrow(_stmt, "endIndex")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: IdeaDraftEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBookId: Long
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId)
          val _tmpChapterIndex: Int
          // Values written by the adapters above started as Ints, so toInt returns them unchanged.
          _tmpChapterIndex = _stmt.getLong(_columnIndexOfChapterIndex).toInt()
          val _tmpStaIndex: Int
          _tmpStaIndex = _stmt.getLong(_columnIndexOfStaIndex).toInt()
          val _tmpEndIndex: Int
          _tmpEndIndex = _stmt.getLong(_columnIndexOfEndIndex).toInt()
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result = IdeaDraftEntity(_tmpId,_tmpBookId,_tmpChapterIndex,_tmpStaIndex,_tmpEndIndex,_tmpContent,_tmpCreateTime,_tmpUpdateTime)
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
    /**
     * Drafts bind only text and integers directly, so no converter classes are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
