/*
 * Keeps search keywords in the zs_search_keyword table, one row per word with a usage count and a
 * last-use time, and word is the column that deletes and updates match on. The one-shot reads and
 * writes block the caller through performBlocking. flowSearch, flowByUsage and flowByTime instead
 * return Flows from createFlow that watch zs_search_keyword and rerun their query after writes to
 * that table. Insert, delete and update reuse three adapters built once in init, and the other
 * methods prepare a statement on each call. usage is an Int in the entity but is written and read
 * as a SQLite long.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.SearchKeywordEntity
import kotlin.collections.emptyList
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "NAME_SHADOWING",
  "LocalVariableName",
  "PropertyName"
)
public class SearchKeywordDao_Impl(
  __db: RoomDatabase,
) : SearchKeywordDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSearchKeywordEntity: EntityInsertAdapter<SearchKeywordEntity>

  private val __deleteAdapterOfSearchKeywordEntity: EntityDeleteOrUpdateAdapter<SearchKeywordEntity>

  private val __updateAdapterOfSearchKeywordEntity: EntityDeleteOrUpdateAdapter<SearchKeywordEntity>
  init {
    this.__db = __db
    // INSERT OR REPLACE makes inserting a stored word overwrite its whole row, so callers must
    // pass the final usage themselves. For example, if "abc" is stored with usage 3 and inserted
    // again with usage 1, it ends at 1.
    this.__insertAdapterOfSearchKeywordEntity = object : EntityInsertAdapter<SearchKeywordEntity>() {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `zs_search_keyword` (`word`,`usage`,`lastUseTime`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SearchKeywordEntity) {
        statement.bindText(1, entity.word)
        // bindLong takes only longs, so usage is widened here and narrowed back with toInt() on
        // every read below.
        statement.bindLong(2, entity.usage.toLong())
        statement.bindLong(3, entity.lastUseTime)
      }
    }
    // Matches on word alone, and the entity's other fields are ignored, so an entity with an old
    // usage value still deletes the row.
    this.__deleteAdapterOfSearchKeywordEntity = object : EntityDeleteOrUpdateAdapter<SearchKeywordEntity>() {
      public override fun createQuery(): String = "DELETE FROM `zs_search_keyword` WHERE `word` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SearchKeywordEntity) {
        statement.bindText(1, entity.word)
      }
    }
    // Rewrites word, usage and lastUseTime of the row whose word equals the entity's word. A word
    // that is not stored matches no row and is skipped without an error.
    this.__updateAdapterOfSearchKeywordEntity = object : EntityDeleteOrUpdateAdapter<SearchKeywordEntity>() {
      public override fun createQuery(): String =
          "UPDATE OR ABORT `zs_search_keyword` SET `word` = ?,`usage` = ?,`lastUseTime` = ? WHERE `word` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SearchKeywordEntity) {
        statement.bindText(1, entity.word)
        statement.bindLong(2, entity.usage.toLong())
        statement.bindLong(3, entity.lastUseTime)
        // The WHERE placeholder repeats the entity's word, so update cannot rename a keyword.
        statement.bindText(4, entity.word)
      }
    }
  }

  /**
   * All keywords of one call go in a single transaction, in array order. If the same word appears
   * twice, the later entry replaces the earlier one.
   */
  public override fun insert(vararg keywords: SearchKeywordEntity): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfSearchKeywordEntity.insert(_connection, keywords)
  }

  public override fun delete(vararg keywords: SearchKeywordEntity): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __deleteAdapterOfSearchKeywordEntity.handleMultiple(_connection, keywords)
  }

  public override fun update(vararg keywords: SearchKeywordEntity): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfSearchKeywordEntity.handleMultiple(_connection, keywords)
  }

  /**
   * Empties the table. Any of the flows below that watches zs_search_keyword then reruns its query
   * and emits an empty list.
   */
  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "DELETE FROM zs_search_keyword"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Exact match on word, reading at most one row. An absent word returns null rather than
   * throwing.
   */
  public override fun get(key: String): SearchKeywordEntity? = performBlocking(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "select * from zs_search_keyword where word = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, key)
      val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
      val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
      val _columnIndexOfLastUseTime: Int = getColumnIndexOrThrow(_stmt, "lastUseTime")
      val _result: SearchKeywordEntity?
      if (_stmt.step()) {
        val _tmpWord: String
        _tmpWord = _stmt.getText(_columnIndexOfWord)
        val _tmpUsage: Int
        // usage is read as a long and narrowed back to the entity's Int.
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage).toInt()
        val _tmpLastUseTime: Long
        _tmpLastUseTime = _stmt.getLong(_columnIndexOfLastUseTime)
        _result = SearchKeywordEntity(_tmpWord,_tmpUsage,_tmpLastUseTime)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * The query has no ORDER BY, so the row order is whatever SQLite returns. For a sorted list, use
   * flowByUsage or flowByTime.
   */
  public override fun getAll(): List<SearchKeywordEntity> {
  return _privateGetAll()
  }

  private fun _privateGetAll(): List<SearchKeywordEntity> {
  return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "SELECT `zs_search_keyword`.`word` AS `word`, `zs_search_keyword`.`usage` AS `usage`, `zs_search_keyword`.`lastUseTime` AS `lastUseTime` FROM zs_search_keyword"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfWord: Int = 0
      val _columnIndexOfUsage: Int = 1
      val _columnIndexOfLastUseTime: Int = 2
      val _result: MutableList<SearchKeywordEntity> = mutableListOf()
      while (_stmt.step()) {
        var _item: SearchKeywordEntity
        val _tmpWord: String
        _tmpWord = _stmt.getText(_columnIndexOfWord)
        val _tmpUsage: Int
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage).toInt()
        val _tmpLastUseTime: Long
        _tmpLastUseTime = _stmt.getLong(_columnIndexOfLastUseTime)
        _item = SearchKeywordEntity(_tmpWord,_tmpUsage,_tmpLastUseTime)
        _result.add(_item)
      }
      _result
    }
  }
  }

  public override fun flowSearch(key: String): Flow<List<SearchKeywordEntity>> {
  // The pattern is joined inside SQL as '%' || key || '%', so key matches as a substring anywhere
  // in word. Any % or _ inside key acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case
  // by default. Results come highest usage first.
  val _sql: String = "SELECT * FROM zs_search_keyword where word like '%'||?||'%' ORDER BY usage DESC"
  // The block reruns after each change to zs_search_keyword, and each emission is a fresh full
  // list built from scratch.
  return createFlow(__db, false, arrayOf("zs_search_keyword")) { _connection: SQLiteConnection ->
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, key)
      // Columns are looked up by name because SELECT * fixes no column order here.
      val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
      val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
      val _columnIndexOfLastUseTime: Int = getColumnIndexOrThrow(_stmt, "lastUseTime")
      val _result: MutableList<SearchKeywordEntity> = mutableListOf()
      while (_stmt.step()) {
        var _item: SearchKeywordEntity
        val _tmpWord: String
        _tmpWord = _stmt.getText(_columnIndexOfWord)
        val _tmpUsage: Int
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage).toInt()
        val _tmpLastUseTime: Long
        _tmpLastUseTime = _stmt.getLong(_columnIndexOfLastUseTime)
        _item = SearchKeywordEntity(_tmpWord,_tmpUsage,_tmpLastUseTime)
        _result.add(_item)
      }
      _result
    }
  }
  }

  /**
   * Only usage is sorted, so words with equal usage come back in no set order.
   */
  public override fun flowByUsage(): Flow<List<SearchKeywordEntity>> {
  val _sql: String = "SELECT `zs_search_keyword`.`word` AS `word`, `zs_search_keyword`.`usage` AS `usage`, `zs_search_keyword`.`lastUseTime` AS `lastUseTime` FROM zs_search_keyword ORDER BY usage DESC"
  return createFlow(__db, false, arrayOf("zs_search_keyword")) { _connection: SQLiteConnection ->
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfWord: Int = 0
      val _columnIndexOfUsage: Int = 1
      val _columnIndexOfLastUseTime: Int = 2
      val _result: MutableList<SearchKeywordEntity> = mutableListOf()
      while (_stmt.step()) {
        var _item: SearchKeywordEntity
        val _tmpWord: String
        _tmpWord = _stmt.getText(_columnIndexOfWord)
        val _tmpUsage: Int
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage).toInt()
        val _tmpLastUseTime: Long
        _tmpLastUseTime = _stmt.getLong(_columnIndexOfLastUseTime)
        _item = SearchKeywordEntity(_tmpWord,_tmpUsage,_tmpLastUseTime)
        _result.add(_item)
      }
      _result
    }
  }
  }

  /**
   * Most recently used words come first. Equal lastUseTime values keep no set order.
   */
  public override fun flowByTime(): Flow<List<SearchKeywordEntity>> {
  val _sql: String = "SELECT `zs_search_keyword`.`word` AS `word`, `zs_search_keyword`.`usage` AS `usage`, `zs_search_keyword`.`lastUseTime` AS `lastUseTime` FROM zs_search_keyword ORDER BY lastUseTime DESC"
  return createFlow(__db, false, arrayOf("zs_search_keyword")) { _connection: SQLiteConnection ->
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfWord: Int = 0
      val _columnIndexOfUsage: Int = 1
      val _columnIndexOfLastUseTime: Int = 2
      val _result: MutableList<SearchKeywordEntity> = mutableListOf()
      while (_stmt.step()) {
        var _item: SearchKeywordEntity
        val _tmpWord: String
        _tmpWord = _stmt.getText(_columnIndexOfWord)
        val _tmpUsage: Int
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage).toInt()
        val _tmpLastUseTime: Long
        _tmpLastUseTime = _stmt.getLong(_columnIndexOfLastUseTime)
        _item = SearchKeywordEntity(_tmpWord,_tmpUsage,_tmpLastUseTime)
        _result.add(_item)
      }
      _result
    }
  }
  }

  public companion object {
    /**
     * Empty because word, usage and lastUseTime bind directly as text and longs, so no type
     * converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
