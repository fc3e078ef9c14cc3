/*
 * Runs the BookHighlightDao queries against a RoomDatabase. Each write hands one entity or list to
 * one of four adapters inside a read-write transaction. Each one-shot read prepares its SQL on a
 * read-only connection, binds arguments by position, steps through the rows and maps each one with
 * __readBookHighlightEntity, then closes the statement in a finally block. observeWithBook passes
 * the same kind of block to createFlow, which runs it again whenever zs_book_highlight changes.
 * The only state shared between calls is the database and the adapters created with the instance.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookHighlightEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements BookHighlightDao on table zs_book_highlight. Writes go through the four adapters built here (insert,
 * insert-or-replace, update, delete), each in a write transaction; reads build
 * BookHighlightEntity objects by column name.
 */
public class BookHighlightDao_Impl(
  __db: RoomDatabase,
) : BookHighlightDao {
  /**
   * Every method borrows its connection from this database, through performBlocking or createFlow.
   */
  private val __db: RoomDatabase = __db

  /**
   * Used only by _insertList; what happens on a key conflict is set by
   * BookHighlightInsertOrAbortAdapter, not by this class.
   */
  private val __insertAdapterOfBookHighlightEntity: EntityInsertAdapter<BookHighlightEntity> = BookHighlightInsertOrAbortAdapter()

  /**
   * Used only by _insertReplace; its conflict handling is set by BookHighlightInsertAdapter.
   */
  private val __insertReplaceAdapterOfBookHighlightEntity: EntityInsertAdapter<BookHighlightEntity> = BookHighlightInsertAdapter()

  /**
   * Used only by delete, one entity per call.
   */
  private val __deleteAdapterOfBookHighlightEntity: EntityDeleteOrUpdateAdapter<BookHighlightEntity> = BookHighlightDeleteAdapter()

  /**
   * Shared by _update and _updateList.
   */
  private val __updateAdapterOfBookHighlightEntity: EntityDeleteOrUpdateAdapter<BookHighlightEntity> = BookHighlightUpdateAdapter()

  /**
   * performBlocking(db, false, true) takes a read-write connection and runs the block in a
   * transaction, so if the adapter throws partway through the list, none of the rows from this
   * call are kept.
   */
  public override fun _insertList(list: List<BookHighlightEntity>): Unit = performBlocking(__db, false, true) {
    __insertAdapterOfBookHighlightEntity.insert(it, list)
  }

  /**
   * Same transaction rule as _insertList, but the rows go through the adapter held for
   * _insertReplace.
   */
  public override fun _insertReplace(list: List<BookHighlightEntity>): Unit = performBlocking(__db, false, true) {
    __insertReplaceAdapterOfBookHighlightEntity.insert(it, list)
  }

  public override fun _update(item: BookHighlightEntity): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookHighlightEntity.handle(it, item)
  }

  /**
   * handleMultiple applies the update adapter to each item in turn inside this one transaction, so
   * either every update is kept or, on an exception, none is.
   */
  public override fun _updateList(list: List<BookHighlightEntity>): Unit = performBlocking(__db, false, true) {
    __updateAdapterOfBookHighlightEntity.handleMultiple(it, list)
  }

  public override fun delete(item: BookHighlightEntity): Unit = performBlocking(__db, false, true) {
    __deleteAdapterOfBookHighlightEntity.handle(it, item)
  }

  /**
   * performBlocking(db, true, false) takes a read-only connection and opens no transaction; every
   * one-shot read in this class uses this mode.
   */
  public override fun findById(id: String): BookHighlightEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_highlight where id = ?"
    // The prepared statement must be closed on every path, hence the try/finally around binding
    // and stepping.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // step() is called once: true means a row matched and is mapped, false means no row has this
    // id and null is returned.
    try {
      var _argIndex: Int = 1
      // SQLite parameters are numbered from 1, and each bind must follow the order of the ? marks
      // in _sql.
      _stmt.bindText(_argIndex, id)
      _argIndex++
      if (_stmt.step()) __readBookHighlightEntity(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Because of limit 1 with no order by, when several rows share a remoteId only one comes back,
   * and SQLite decides which.
   */
  public override fun findByRemoteId(remoteId: Long): BookHighlightEntity? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_highlight where remoteId = ? limit 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, remoteId)
      _argIndex++
      if (_stmt.step()) __readBookHighlightEntity(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * No filter at all, so rows whose status is DELETED are included.
   */
  public override fun getAll(): List<BookHighlightEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_highlight"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // An empty table yields an empty list, not null.
      val _result: MutableList<BookHighlightEntity> = mutableListOf()
      // step() moves to the next row and returns false after the last one, which ends the loop.
      while (_stmt.step()) {
        _result.add(__readBookHighlightEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Only syncState is bound, so rows of any status match.
   */
  public override fun getPendingSyncItems(syncState: Int): List<BookHighlightEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_highlight where syncState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // SQLiteStatement binds integers as Long; widening with toLong keeps the value unchanged.
      _stmt.bindLong(_argIndex, syncState.toLong())
      _argIndex++
      val _result: MutableList<BookHighlightEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookHighlightEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Three bindings in this order: userId, bookId, deleted, matching the three ? marks; the default
   * for deleted comes from the interface declaration.
   */
  public override fun findWithBook(userId: String, bookId: Long, deleted: Int): List<BookHighlightEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_highlight where userId = ? and bookId = ? and status != ? order by chapterIndex, chapterStart"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _argIndex++
      _stmt.bindLong(_argIndex, bookId)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookHighlightEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookHighlightEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Four bindings in order: userId, bookId, type, deleted. type and deleted are both integers, so
   * swapping their binds would still run and silently match other rows.
   */
  public override fun findWithBookAndType(userId: String, bookId: Long, type: Int, deleted: Int): List<BookHighlightEntity> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from zs_book_highlight where userId = ? and bookId = ? and type = ? and status != ? order by chapterIndex, chapterStart"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _argIndex++
      _stmt.bindLong(_argIndex, bookId)
      _argIndex++
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookHighlightEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookHighlightEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * createFlow(db, false, tables) runs this block when the Flow is collected and again after each
   * write to a listed table; only zs_book_highlight is listed, so writes to other tables never
   * trigger a new list.
   */
  public override fun observeWithBook(userId: String, bookId: Long, deleted: Int): Flow<List<BookHighlightEntity>> = createFlow(__db, false, arrayOf("zs_book_highlight")) { _connection ->
    val _sql: String = "select * from zs_book_highlight where userId = ? and bookId = ? and status != ? order by chapterIndex, chapterStart"
    // Each run prepares and closes its own statement, so no statement is kept between emissions.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _argIndex++
      _stmt.bindLong(_argIndex, bookId)
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      val _result: MutableList<BookHighlightEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(__readBookHighlightEntity(_stmt))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counts rows for bookId across every user, since no userId is bound here, unlike findWithBook.
   */
  public override fun countLineV1(bookId: Long, type: Int, deleted: Int): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select count(*) from zs_book_highlight where bookId = ? and type = ? and status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // count(*) without group by always returns exactly one row, so the else 0 branch only guards a
    // failed step; toInt keeps the low 32 bits of the count.
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookId)
      _argIndex++
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same SQL and bindings as countLineV1; only the interface default for type differs (Idea
   * instead of Underline), so passing the same explicit type makes the two calls identical.
   */
  public override fun countIdeaV1(bookId: Long, type: Int, deleted: Int): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select count(*) from zs_book_highlight where bookId = ? and type = ? and status != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookId)
      _argIndex++
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex++
      _stmt.bindLong(_argIndex, deleted.toLong())
      _argIndex++
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds one BookHighlightEntity from the current row, reading every column by name.
   */
  private fun __readBookHighlightEntity(_stmt: SQLiteStatement): BookHighlightEntity {
    // Column positions are looked up by name on every call, so the reader works whatever column
    // order select * produces; getColumnIndexOrThrow throws if a column is missing.
    val _indexId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _indexRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _indexUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _indexBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
    val _indexType: Int = getColumnIndexOrThrow(_stmt, "type")
    val _indexChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
    val _indexChapterName: Int = getColumnIndexOrThrow(_stmt, "chapterName")
    val _indexChapterIndex: Int = getColumnIndexOrThrow(_stmt, "chapterIndex")
    val _indexChapterStart: Int = getColumnIndexOrThrow(_stmt, "chapterStart")
    val _indexChapterEnd: Int = getColumnIndexOrThrow(_stmt, "chapterEnd")
    val _indexUnderline: Int = getColumnIndexOrThrow(_stmt, "underline")
    val _indexRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
    val _indexStyle: Int = getColumnIndexOrThrow(_stmt, "style")
    val _indexColor: Int = getColumnIndexOrThrow(_stmt, "color")
    val _indexColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
    val _indexDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
    val _indexStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _indexSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
    val _indexCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _indexUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    val _indexBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
    val _indexBookAuthor: Int = getColumnIndexOrThrow(_stmt, "bookAuthor")
    val _indexChapterPosition: Int = getColumnIndexOrThrow(_stmt, "chapterPosition")
    val _indexHasLabel: Int = getColumnIndexOrThrow(_stmt, "hasLabel")
    // Only remoteId and colorHex check isNull and map SQL NULL to null; every other column is read
    // directly as text or a number. Integer columns are narrowed with toInt, which keeps the low
    // 32 bits, so a stored 4294967297 reads back as 1. hasLabel becomes true for any nonzero
    // value, e.g. 1 or 2, and false only for 0.
    return BookHighlightEntity(
      id = _stmt.getText(_indexId),
      remoteId = if (_stmt.isNull(_indexRemoteId)) null else _stmt.getLong(_indexRemoteId),
      userId = _stmt.getText(_indexUserId),
      bookId = _stmt.getLong(_indexBookId),
      type = _stmt.getLong(_indexType).toInt(),
      chapter = _stmt.getLong(_indexChapter).toInt(),
      chapterName = _stmt.getText(_indexChapterName),
      chapterIndex = _stmt.getLong(_indexChapterIndex).toInt(),
      chapterStart = _stmt.getLong(_indexChapterStart).toInt(),
      chapterEnd = _stmt.getLong(_indexChapterEnd).toInt(),
      underline = _stmt.getText(_indexUnderline),
      remark = _stmt.getText(_indexRemark),
      style = _stmt.getLong(_indexStyle).toInt(),
      color = _stmt.getLong(_indexColor).toInt(),
      colorHex = if (_stmt.isNull(_indexColorHex)) null else _stmt.getText(_indexColorHex),
      deviceId = _stmt.getText(_indexDeviceId),
      status = _stmt.getLong(_indexStatus).toInt(),
      syncState = _stmt.getLong(_indexSyncState).toInt(),
      createTime = _stmt.getLong(_indexCreateTime),
      updateTime = _stmt.getLong(_indexUpdateTime),
      bookName = _stmt.getText(_indexBookName),
      bookAuthor = _stmt.getText(_indexBookAuthor),
      chapterPosition = _stmt.getLong(_indexChapterPosition).toInt(),
      hasLabel = _stmt.getLong(_indexHasLabel).toInt() != 0,
    )
  }

  public companion object {
    /**
     * Empty, because every column read here goes through a plain text or integer getter, with no
     * type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
