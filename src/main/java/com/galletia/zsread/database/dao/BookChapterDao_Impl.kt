/*
 * Implements BookChapterDao over the zs_book_chapter table of a RoomDatabase, and every method
 * runs its SQL through performBlocking. Writes go through three adapters built once in init. The
 * insert adapter binds all eighteen columns, the delete adapter binds only id, and the update
 * adapter binds the same eighteen values plus id again for its WHERE clause. Reads prepare a
 * statement, bind bookId and any extra filter, look up column positions by name, and turn each row
 * into a BookChapterEntity. Every statement is closed in a finally block. All fields are vals set
 * in init, so no method needs another to run first.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.BookChapterEntity
import kotlin.reflect.KClass

/**
 * Room-backed data access for chapter rows, keyed by id and grouped by bookId.
 */
public class BookChapterDao_Impl(
  __db: RoomDatabase,
) : BookChapterDao {
  /**
   * Supplies the connection for every method; writes pass (false, true) to performBlocking, asking
   * for a writable connection inside a transaction, and reads pass (true, false) for a read-only
   * connection without one.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by insert and insertList.
   */
  private val __insertAdapterOfBookChapterEntity: EntityInsertAdapter<BookChapterEntity>

  /**
   * Used by delete; it matches rows by id alone.
   */
  private val __deleteAdapterOfBookChapterEntity: EntityDeleteOrUpdateAdapter<BookChapterEntity>

  /**
   * Used by update and updateList; it rewrites every column of the row whose id matches the
   * entity's id.
   */
  private val __updateAdapterOfBookChapterEntity: EntityDeleteOrUpdateAdapter<BookChapterEntity>
  /**
   * The adapters capture nothing but their SQL text and bind logic, so creating them once here
   * lets every call reuse them.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfBookChapterEntity = object : EntityInsertAdapter<BookChapterEntity>() {
      // OR ABORT means a constraint violation, such as a duplicate key, aborts the statement and
      // surfaces as an error instead of replacing the existing row.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `zs_book_chapter` (`id`,`bookId`,`chapterUrl`,`nextChapterUrl`,`title`,`basePath`,`chapterNo`,`chapterLevel`,`staIndex`,`endIndex`,`staBlockId`,`endBlockId`,`bodyLinks`,`parentId`,`isParent`,`createTime`,`updateTime`,`cssHref`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 18 must follow the column list in createQuery exactly; reordering
      // either side silently stores values in the wrong columns.
      override fun bind(statement: SQLiteStatement, entity: BookChapterEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.bookId)
        statement.bindText(3, entity.chapterUrl)
        statement.bindText(4, entity.nextChapterUrl)
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.basePath)
        // SQLite integers are bound as Long, so the Int fields chapterNo and chapterLevel are
        // widened here and narrowed back with toInt when read.
        statement.bindLong(7, entity.chapterNo.toLong())
        statement.bindLong(8, entity.chapterLevel.toLong())
        // Columns 9 to 14 are nullable; a null field is bound as SQL NULL explicitly, and a
        // non-null one through bindLong or bindText by its type.
        val _tmpStaIndex: Long? = entity.staIndex
        if (_tmpStaIndex == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStaIndex)
        }
        val _tmpEndIndex: Long? = entity.endIndex
        if (_tmpEndIndex == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpEndIndex)
        }
        val _tmpStaBlockId: String? = entity.staBlockId
        if (_tmpStaBlockId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpStaBlockId)
        }
        val _tmpEndBlockId: String? = entity.endBlockId
        if (_tmpEndBlockId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpEndBlockId)
        }
        val _tmpBodyLinks: String? = entity.bodyLinks
        if (_tmpBodyLinks == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpBodyLinks)
        }
        val _tmpParentId: String? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpParentId)
        }
        // The Boolean is stored as integer 1 or 0; the read side treats any nonzero value as true.
        val _tmp: Int = if (entity.isParent) 1 else 0
        statement.bindLong(15, _tmp.toLong())
        statement.bindLong(16, entity.createTime)
        statement.bindLong(17, entity.updateTime)
        // cssHref is a non-null String here, so it is always bound as text, never NULL.
        statement.bindText(18, entity.cssHref)
      }
    }
    this.__deleteAdapterOfBookChapterEntity = object : EntityDeleteOrUpdateAdapter<BookChapterEntity>() {
      // Only the primary identifier matters for deletion; the other fields of the passed entity
      // are ignored.
      override fun createQuery(): String = "DELETE FROM `zs_book_chapter` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: BookChapterEntity) {
        // If no row has this id the DELETE affects zero rows and raises no error.
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfBookChapterEntity = object : EntityDeleteOrUpdateAdapter<BookChapterEntity>() {
      // SET `id` and WHERE `id` both receive entity.id, so this statement can never change a row's
      // id; it only overwrites the other seventeen columns of the row found by that id.
      override fun createQuery(): String =
          "UPDATE OR ABORT `zs_book_chapter` SET `id` = ?,`bookId` = ?,`chapterUrl` = ?,`nextChapterUrl` = ?,`title` = ?,`basePath` = ?,`chapterNo` = ?,`chapterLevel` = ?,`staIndex` = ?,`endIndex` = ?,`staBlockId` = ?,`endBlockId` = ?,`bodyLinks` = ?,`parentId` = ?,`isParent` = ?,`createTime` = ?,`updateTime` = ?,`cssHref` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: BookChapterEntity) {
        // Positions 1 to 18 repeat the insert binding order so the SET list lines up with the same
        // values.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.bookId)
        statement.bindText(3, entity.chapterUrl)
        statement.bindText(4, entity.nextChapterUrl)
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.basePath)
        statement.bindLong(7, entity.chapterNo.toLong())
        statement.bindLong(8, entity.chapterLevel.toLong())
        val _tmpStaIndex: Long? = entity.staIndex
        if (_tmpStaIndex == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStaIndex)
        }
        val _tmpEndIndex: Long? = entity.endIndex
        if (_tmpEndIndex == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpEndIndex)
        }
        val _tmpStaBlockId: String? = entity.staBlockId
        if (_tmpStaBlockId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpStaBlockId)
        }
        val _tmpEndBlockId: String? = entity.endBlockId
        if (_tmpEndBlockId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpEndBlockId)
        }
        val _tmpBodyLinks: String? = entity.bodyLinks
        if (_tmpBodyLinks == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpBodyLinks)
        }
        val _tmpParentId: String? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpParentId)
        }
        val _tmp: Int = if (entity.isParent) 1 else 0
        statement.bindLong(15, _tmp.toLong())
        statement.bindLong(16, entity.createTime)
        statement.bindLong(17, entity.updateTime)
        statement.bindText(18, entity.cssHref)
        // Position 19 fills the WHERE clause; an entity whose id matches no row updates nothing
        // and raises no error.
        statement.bindText(19, entity.id)
      }
    }
  }

  /**
   * The single insert runs in its own write transaction; a constraint violation under OR ABORT
   * throws out of this call.
   */
  public override fun insert(item: BookChapterEntity) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfBookChapterEntity.insert(_connection, item)
    }
  }

  /**
   * The whole list is inserted inside one performBlocking call, so all rows share a single write
   * transaction rather than one per row.
   */
  public override fun insertList(list: List<BookChapterEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfBookChapterEntity.insert(_connection, list)
    }
  }

  /**
   * Deletes the row whose id equals item.id; a missing row is not an error.
   */
  public override fun delete(item: BookChapterEntity) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfBookChapterEntity.handle(_connection, item)
    }
  }

  /**
   * Overwrites the stored row with the same id using every field of item.
   */
  public override fun update(item: BookChapterEntity) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfBookChapterEntity.handle(_connection, item)
    }
  }

  /**
   * All updates in the list run within one write transaction, each matched by its own id.
   */
  public override fun updateList(list: List<BookChapterEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfBookChapterEntity.handleMultiple(_connection, list)
    }
  }

  /**
   * Removes the chapters of every book, not just one; use deleteAllByBook to limit the scope.
   */
  public override fun deleteAll() {
    val _sql: String = "delete from zs_book_chapter"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so one step runs the statement to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every chapter row whose bookId matches; an unknown bookId deletes nothing.
   */
  public override fun deleteAllByBook(bookId: String) {
    val _sql: String = "delete from zs_book_chapter where bookId = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // bookId is bound as a parameter, so its text is never parsed as SQL.
        _stmt.bindText(_argIndex, bookId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all chapters of one book, or an empty list when none match; the query has no ORDER BY,
   * so callers that need chapterNo order must sort the result themselves.
   */
  public override fun findBookChapters(bookId: String): List<BookChapterEntity> {
    val _sql: String = "select * from zs_book_chapter where bookId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        // Column positions are found by name once, before the row loop, so `select *` keeps
        // working whatever column order the table has; a missing column throws instead of
        // returning partial data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapterUrl")
        val _columnIndexOfNextChapterUrl: Int = getColumnIndexOrThrow(_stmt, "nextChapterUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBasePath: Int = getColumnIndexOrThrow(_stmt, "basePath")
        val _columnIndexOfChapterNo: Int = getColumnIndexOrThrow(_stmt, "chapterNo")
        val _columnIndexOfChapterLevel: Int = getColumnIndexOrThrow(_stmt, "chapterLevel")
        val _columnIndexOfStaIndex: Int = getColumnIndexOrThrow(_stmt, "staIndex")
        val _columnIndexOfEndIndex: Int = getColumnIndexOrThrow(_stmt, "endIndex")
        val _columnIndexOfStaBlockId: Int = getColumnIndexOrThrow(_stmt, "staBlockId")
        val _columnIndexOfEndBlockId: Int = getColumnIndexOrThrow(_stmt, "endBlockId")
        val _columnIndexOfBodyLinks: Int = getColumnIndexOrThrow(_stmt, "bodyLinks")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfIsParent: Int = getColumnIndexOrThrow(_stmt, "isParent")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfCssHref: Int = getColumnIndexOrThrow(_stmt, "cssHref")
        val _result: MutableList<BookChapterEntity> = mutableListOf()
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: BookChapterEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBookId: String
          _tmpBookId = _stmt.getText(_columnIndexOfBookId)
          val _tmpChapterUrl: String
          _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          val _tmpNextChapterUrl: String
          _tmpNextChapterUrl = _stmt.getText(_columnIndexOfNextChapterUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBasePath: String
          _tmpBasePath = _stmt.getText(_columnIndexOfBasePath)
          val _tmpChapterNo: Int
          // The stored integer is narrowed to Int with toInt, which keeps only the low 32 bits of
          // the value.
          _tmpChapterNo = _stmt.getLong(_columnIndexOfChapterNo).toInt()
          val _tmpChapterLevel: Int
          _tmpChapterLevel = _stmt.getLong(_columnIndexOfChapterLevel).toInt()
          val _tmpStaIndex: Long?
          if (_stmt.isNull(_columnIndexOfStaIndex)) {
            _tmpStaIndex = null
          } else {
            _tmpStaIndex = _stmt.getLong(_columnIndexOfStaIndex)
          }
          val _tmpEndIndex: Long?
          if (_stmt.isNull(_columnIndexOfEndIndex)) {
            _tmpEndIndex = null
          } else {
            _tmpEndIndex = _stmt.getLong(_columnIndexOfEndIndex)
          }
          val _tmpStaBlockId: String?
          if (_stmt.isNull(_columnIndexOfStaBlockId)) {
            _tmpStaBlockId = null
          } else {
            _tmpStaBlockId = _stmt.getText(_columnIndexOfStaBlockId)
          }
          val _tmpEndBlockId: String?
          if (_stmt.isNull(_columnIndexOfEndBlockId)) {
            _tmpEndBlockId = null
          } else {
            _tmpEndBlockId = _stmt.getText(_columnIndexOfEndBlockId)
          }
          val _tmpBodyLinks: String?
          if (_stmt.isNull(_columnIndexOfBodyLinks)) {
            _tmpBodyLinks = null
          } else {
            _tmpBodyLinks = _stmt.getText(_columnIndexOfBodyLinks)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpIsParent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsParent).toInt()
          // Any nonzero value counts as true; for example, a stored 2 reads back as true.
          _tmpIsParent = _tmp != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpCssHref: String
          _tmpCssHref = _stmt.getText(_columnIndexOfCssHref)
          // The constructor takes its arguments by position in table column order, matching the
          // insert binding order.
          _item = BookChapterEntity(_tmpId,_tmpBookId,_tmpChapterUrl,_tmpNextChapterUrl,_tmpTitle,_tmpBasePath,_tmpChapterNo,_tmpChapterLevel,_tmpStaIndex,_tmpEndIndex,_tmpStaBlockId,_tmpEndBlockId,_tmpBodyLinks,_tmpParentId,_tmpIsParent,_tmpCreateTime,_tmpUpdateTime,_tmpCssHref)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * index is compared against the stored chapterNo, not against a row position; getChapter("b1",
   * 3) returns the row whose chapterNo is 3, or null when no row has it.
   */
  public override fun getChapter(bookId: String, index: Int): BookChapterEntity? {
    val _sql: String = "select * from zs_book_chapter where bookId = ? and chapterNo = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, index.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapterUrl")
        val _columnIndexOfNextChapterUrl: Int = getColumnIndexOrThrow(_stmt, "nextChapterUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBasePath: Int = getColumnIndexOrThrow(_stmt, "basePath")
        val _columnIndexOfChapterNo: Int = getColumnIndexOrThrow(_stmt, "chapterNo")
        val _columnIndexOfChapterLevel: Int = getColumnIndexOrThrow(_stmt, "chapterLevel")
        val _columnIndexOfStaIndex: Int = getColumnIndexOrThrow(_stmt, "staIndex")
        val _columnIndexOfEndIndex: Int = getColumnIndexOrThrow(_stmt, "endIndex")
        val _columnIndexOfStaBlockId: Int = getColumnIndexOrThrow(_stmt, "staBlockId")
        val _columnIndexOfEndBlockId: Int = getColumnIndexOrThrow(_stmt, "endBlockId")
        val _columnIndexOfBodyLinks: Int = getColumnIndexOrThrow(_stmt, "bodyLinks")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfIsParent: Int = getColumnIndexOrThrow(_stmt, "isParent")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfCssHref: Int = getColumnIndexOrThrow(_stmt, "cssHref")
        val _result: BookChapterEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBookId: String
          _tmpBookId = _stmt.getText(_columnIndexOfBookId)
          val _tmpChapterUrl: String
          _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          val _tmpNextChapterUrl: String
          _tmpNextChapterUrl = _stmt.getText(_columnIndexOfNextChapterUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBasePath: String
          _tmpBasePath = _stmt.getText(_columnIndexOfBasePath)
          val _tmpChapterNo: Int
          _tmpChapterNo = _stmt.getLong(_columnIndexOfChapterNo).toInt()
          val _tmpChapterLevel: Int
          _tmpChapterLevel = _stmt.getLong(_columnIndexOfChapterLevel).toInt()
          val _tmpStaIndex: Long?
          if (_stmt.isNull(_columnIndexOfStaIndex)) {
            _tmpStaIndex = null
          } else {
            _tmpStaIndex = _stmt.getLong(_columnIndexOfStaIndex)
          }
          val _tmpEndIndex: Long?
          if (_stmt.isNull(_columnIndexOfEndIndex)) {
            _tmpEndIndex = null
          } else {
            _tmpEndIndex = _stmt.getLong(_columnIndexOfEndIndex)
          }
          val _tmpStaBlockId: String?
          if (_stmt.isNull(_columnIndexOfStaBlockId)) {
            _tmpStaBlockId = null
          } else {
            _tmpStaBlockId = _stmt.getText(_columnIndexOfStaBlockId)
          }
          val _tmpEndBlockId: String?
          if (_stmt.isNull(_columnIndexOfEndBlockId)) {
            _tmpEndBlockId = null
          } else {
            _tmpEndBlockId = _stmt.getText(_columnIndexOfEndBlockId)
          }
          val _tmpBodyLinks: String?
          if (_stmt.isNull(_columnIndexOfBodyLinks)) {
            _tmpBodyLinks = null
          } else {
            _tmpBodyLinks = _stmt.getText(_columnIndexOfBodyLinks)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpIsParent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsParent).toInt()
          _tmpIsParent = _tmp != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpCssHref: String
          _tmpCssHref = _stmt.getText(_columnIndexOfCssHref)
          _result = BookChapterEntity(_tmpId,_tmpBookId,_tmpChapterUrl,_tmpNextChapterUrl,_tmpTitle,_tmpBasePath,_tmpChapterNo,_tmpChapterLevel,_tmpStaIndex,_tmpEndIndex,_tmpStaBlockId,_tmpEndBlockId,_tmpBodyLinks,_tmpParentId,_tmpIsParent,_tmpCreateTime,_tmpUpdateTime,_tmpCssHref)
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
   * The key is wrapped as '%'||key||'%', so any title containing it as a substring matches. Under
   * SQLite's default LIKE, ASCII letters compare without regard to case. A % or _ inside searchKey
   * still acts as a wildcard, so "Ch_1" also matches "ChX1". An empty key becomes '%%' and returns
   * every chapter of the book.
   */
  public override fun searchBookChapters(bookId: String, searchKey: String): List<BookChapterEntity> {
    val _sql: String = "SELECT * FROM zs_book_chapter where bookId = ? and title like '%'||?||'%'"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        // Binding the key as a parameter keeps quotes in it from ending the SQL string; only the
        // LIKE wildcards keep their meaning.
        _stmt.bindText(_argIndex, searchKey)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapterUrl")
        val _columnIndexOfNextChapterUrl: Int = getColumnIndexOrThrow(_stmt, "nextChapterUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBasePath: Int = getColumnIndexOrThrow(_stmt, "basePath")
        val _columnIndexOfChapterNo: Int = getColumnIndexOrThrow(_stmt, "chapterNo")
        val _columnIndexOfChapterLevel: Int = getColumnIndexOrThrow(_stmt, "chapterLevel")
        val _columnIndexOfStaIndex: Int = getColumnIndexOrThrow(_stmt, "staIndex")
        val _columnIndexOfEndIndex: Int = getColumnIndexOrThrow(_stmt, "endIndex")
        val _columnIndexOfStaBlockId: Int = getColumnIndexOrThrow(_stmt, "staBlockId")
        val _columnIndexOfEndBlockId: Int = getColumnIndexOrThrow(_stmt, "endBlockId")
        val _columnIndexOfBodyLinks: Int = getColumnIndexOrThrow(_stmt, "bodyLinks")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfIsParent: Int = getColumnIndexOrThrow(_stmt, "isParent")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfCssHref: Int = getColumnIndexOrThrow(_stmt, "cssHref")
        val _result: MutableList<BookChapterEntity> = mutableListOf()
        // Same row mapping as findBookChapters; no ORDER BY is applied here either.
        while (_stmt.step()) {
          val _item: BookChapterEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpBookId: String
          _tmpBookId = _stmt.getText(_columnIndexOfBookId)
          val _tmpChapterUrl: String
          _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          val _tmpNextChapterUrl: String
          _tmpNextChapterUrl = _stmt.getText(_columnIndexOfNextChapterUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBasePath: String
          _tmpBasePath = _stmt.getText(_columnIndexOfBasePath)
          val _tmpChapterNo: Int
          _tmpChapterNo = _stmt.getLong(_columnIndexOfChapterNo).toInt()
          val _tmpChapterLevel: Int
          _tmpChapterLevel = _stmt.getLong(_columnIndexOfChapterLevel).toInt()
          val _tmpStaIndex: Long?
          if (_stmt.isNull(_columnIndexOfStaIndex)) {
            _tmpStaIndex = null
          } else {
            _tmpStaIndex = _stmt.getLong(_columnIndexOfStaIndex)
          }
          val _tmpEndIndex: Long?
          if (_stmt.isNull(_columnIndexOfEndIndex)) {
            _tmpEndIndex = null
          } else {
            _tmpEndIndex = _stmt.getLong(_columnIndexOfEndIndex)
          }
          val _tmpStaBlockId: String?
          if (_stmt.isNull(_columnIndexOfStaBlockId)) {
            _tmpStaBlockId = null
          } else {
            _tmpStaBlockId = _stmt.getText(_columnIndexOfStaBlockId)
          }
          val _tmpEndBlockId: String?
          if (_stmt.isNull(_columnIndexOfEndBlockId)) {
            _tmpEndBlockId = null
          } else {
            _tmpEndBlockId = _stmt.getText(_columnIndexOfEndBlockId)
          }
          val _tmpBodyLinks: String?
          if (_stmt.isNull(_columnIndexOfBodyLinks)) {
            _tmpBodyLinks = null
          } else {
            _tmpBodyLinks = _stmt.getText(_columnIndexOfBodyLinks)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpIsParent: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsParent).toInt()
          _tmpIsParent = _tmp != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpCssHref: String
          _tmpCssHref = _stmt.getText(_columnIndexOfCssHref)
          _item = BookChapterEntity(_tmpId,_tmpBookId,_tmpChapterUrl,_tmpNextChapterUrl,_tmpTitle,_tmpBasePath,_tmpChapterNo,_tmpChapterLevel,_tmpStaIndex,_tmpEndIndex,_tmpStaBlockId,_tmpEndBlockId,_tmpBodyLinks,_tmpParentId,_tmpIsParent,_tmpCreateTime,_tmpUpdateTime,_tmpCssHref)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChapterCount(bookId: String): Int {
    // count(chapterUrl) counts only rows whose chapterUrl is not NULL, and yields 0 when the book
    // has no rows.
    val _sql: String = "select count(chapterUrl) from zs_book_chapter where bookId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // bookId is the only parameter; an unknown id gives a count of 0, not an error.
        _stmt.bindText(_argIndex, bookId)
        val _result: Int
        if (_stmt.step()) {
          // The result has a single column at index 0; the Long count is narrowed to Int.
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters, since every field is bound directly as text,
     * integer or NULL.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
