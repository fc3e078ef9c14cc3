/*
 * Runs the fingerprint queries on the Room database through performBlocking. The two lookups run
 * read-only and return the first matching bookId or null; upsert and the deletes run as writes.
 * Each method prepares its own statement, binds arguments by 1-based position, and closes the
 * statement in finally so it is released even when stepping throws. Upsert hands binding to the
 * insertion adapter, whose INSERT OR REPLACE keyed on bookId replaces any earlier row for the same
 * book.
 */
package com.galletia.zsread.database.importdedup

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "SpellCheckingInspection", "CanBeParameter", "ClassName", "JsonStandardCategoryNaming", "LocalVariableName", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier", "RemoveRedundantBackticks")
public class BookImportFingerprintDaoImpl(
  __db: RoomDatabase,
) : BookImportFingerprintDao {
  private val __db: RoomDatabase

  internal val __insertionAdapterOfBookImportFingerprintEntity: BookImportFingerprintInsertionAdapter
  init {
    this.__db = __db
    this.__insertionAdapterOfBookImportFingerprintEntity = BookImportFingerprintInsertionAdapter()
  }

  public override fun findBookIdBySourceContentHash(hash: String): String? {
    val _sql: String = "SELECT bookId FROM zs_book_import_fingerprint WHERE sourceContentHash = ? LIMIT 1"
    // Read-only and outside a transaction; with LIMIT 1 and no ORDER BY, when several books share
    // a hash the result is whichever row SQLite reaches first.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, hash)
        val _result: String?
        if (_stmt.step()) {
          // bookId is declared NOT NULL, so this branch is reached only if the column unexpectedly
          // holds NULL.
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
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
   * Runs as a write inside a transaction; because the adapter uses INSERT OR REPLACE, saving the
   * same bookId twice leaves one row that holds the latest values.
   */
  public override fun upsert(entity: BookImportFingerprintEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertionAdapterOfBookImportFingerprintEntity.insert(_connection, entity)
  }

  public override fun deleteByBookId(bookId: String) {
    val _sql: String = "DELETE FROM zs_book_import_fingerprint WHERE bookId = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteByBookIds(bookIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM zs_book_import_fingerprint WHERE bookId IN (")
    val _inputSize: Int = bookIds.size
    // Adds one comma-separated ? per id, so three ids give IN (?,?,?); an empty list gives IN (),
    // which SQLite accepts and which deletes nothing.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are numbered from 1 in list order, so the number bound here equals the
        // count appended above.
        for (_item: String in bookIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun findBookIdByMetadataFingerprint(
    name: String,
    author: String,
    ext: String?,
  ): String? {
    // metadataExt = ? is never true when either side is NULL, so the first branch lets a null ext
    // match only rows whose stored ext is NULL. For example, ext "epub" matches rows holding
    // "epub" and no NULL rows.
    val _sql: String = "SELECT bookId FROM zs_book_import_fingerprint WHERE metadataName = ? AND metadataAuthor = ? AND ((metadataExt IS NULL AND ? IS NULL) OR metadataExt = ?) LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindText(_argIndex, author)
        var _argIndex_1: Int = 3
        // The SQL names the extension parameter twice, once in the IS NULL test (3) and once in
        // the equality (4), so both slots receive the same value.
        if (ext == null) {
          _stmt.bindNull(_argIndex_1)
        } else {
          _stmt.bindText(_argIndex_1, ext)
        }
        _argIndex_1 = 4
        if (ext == null) {
          _stmt.bindNull(_argIndex_1)
        } else {
          _stmt.bindText(_argIndex_1, ext)
        }
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
