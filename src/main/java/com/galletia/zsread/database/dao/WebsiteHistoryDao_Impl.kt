/*
 * Stores and reads website visit history rows in the SQLite table zs_website_history through Room.
 * Two adapters, built once in the constructor, bind an entity's twelve fields to numbered
 * placeholders in a fixed column order; the two readers map result rows back into
 * WebsiteHistoryEntity objects. Both directions share one InstantConverter, which turns the three
 * timestamps into text and back. Writes run through Room's performBlocking or performSuspending
 * with read-only off and a transaction on; reads run read-only without a transaction.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.WebsiteHistoryEntity
import com.galletia.zsread.database.transform.InstantConverter
import java.time.Instant
import kotlin.reflect.KClass

/**
 * Every public method hands its work to the shared database, so no connection or statement
 * outlives a single call.
 */
@Suppress("UNCHECKED_CAST")
public class WebsiteHistoryDao_Impl(
  __db: RoomDatabase,
) : WebsiteHistoryDao {
  /**
   * Held for the object's lifetime and passed to every perform call, which supplies the connection
   * each lambda receives.
   */
  private val __db: RoomDatabase

  /**
   * Builds an INSERT OR ABORT, so any constraint violation fails the statement and throws rather
   * than replacing or skipping the row.
   */
  private val __insertAdapterOfWebsiteHistoryEntity: EntityInsertAdapter<WebsiteHistoryEntity>

  private val __updateAdapterOfWebsiteHistoryEntity: EntityDeleteOrUpdateAdapter<WebsiteHistoryEntity>

  /**
   * Shared by both binders and both readers, so a timestamp is written and parsed by the same
   * conversion rules.
   */
  private val __instantConverter: InstantConverter = InstantConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfWebsiteHistoryEntity = object :
        EntityInsertAdapter<WebsiteHistoryEntity>() {
      // The column list order defines the placeholder numbers used in bind below; reordering one
      // without the other shifts values into the wrong columns.
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `zs_website_history` (`local_id`,`id`,`group_id`,`web_name`,`web_path`,`web_desc`,`icon`,`sort`,`last_visit_time`,`status`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Non-null fields (localId, name, url) are bound directly; each nullable field is bound as
      // SQL NULL when absent, because a null cannot be passed to bindText or bindLong.
      public override fun bind(statement: SQLiteStatement, entity: WebsiteHistoryEntity) {
        statement.bindText(1, entity.localId)
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpId)
        }
        val _tmpGroupId: String? = entity.groupId
        if (_tmpGroupId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpGroupId)
        }
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.url)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDescription)
        }
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpIcon)
        }
        val _tmpSort: Int? = entity.sort
        if (_tmpSort == null) {
          statement.bindNull(8)
        } else {
          // The Int is widened to Long because integer binding takes a 64-bit value; reading it
          // back narrows it again.
          statement.bindLong(8, _tmpSort.toLong())
        }
        // The timestamp is stored as text; if the converter yields null the column gets NULL,
        // which both readers later reject with an error.
        val _tmp: String? = __instantConverter.fromInstant(entity.lastVisitTime)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp)
        }
        val _tmpStatus: Int? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpStatus.toLong())
        }
        val _tmp_1: String? = __instantConverter.fromInstant(entity.createTime)
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_1)
        }
        val _tmp_2: String? = __instantConverter.fromInstant(entity.updateTime)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
      }
    }
    this.__updateAdapterOfWebsiteHistoryEntity = object :
        EntityDeleteOrUpdateAdapter<WebsiteHistoryEntity>() {
      // Thirteen placeholders: twelve for the SET list in the same order as the insert, and the
      // last for the WHERE key.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `zs_website_history` SET `local_id` = ?,`id` = ?,`group_id` = ?,`web_name` = ?,`web_path` = ?,`web_desc` = ?,`icon` = ?,`sort` = ?,`last_visit_time` = ?,`status` = ?,`create_time` = ?,`update_time` = ? WHERE `local_id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: WebsiteHistoryEntity) {
        statement.bindText(1, entity.localId)
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpId)
        }
        val _tmpGroupId: String? = entity.groupId
        if (_tmpGroupId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpGroupId)
        }
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.url)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDescription)
        }
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpIcon)
        }
        val _tmpSort: Int? = entity.sort
        if (_tmpSort == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpSort.toLong())
        }
        val _tmp: String? = __instantConverter.fromInstant(entity.lastVisitTime)
        if (_tmp == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp)
        }
        val _tmpStatus: Int? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpStatus.toLong())
        }
        val _tmp_1: String? = __instantConverter.fromInstant(entity.createTime)
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_1)
        }
        val _tmp_2: String? = __instantConverter.fromInstant(entity.updateTime)
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_2)
        }
        // The same localId is bound again for the WHERE clause, so the update rewrites only the
        // row whose local_id equals the entity's; if none matches, nothing changes and no error is
        // raised.
        statement.bindText(13, entity.localId)
      }
    }
  }

  /**
   * Runs on the calling thread and blocks until the insert transaction finishes.
   */
  public override fun insert(website: WebsiteHistoryEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfWebsiteHistoryEntity.insert(_connection, website)
  }

  /**
   * handle returns the number of rows changed, which is discarded here, so a missed update is
   * silent.
   */
  public override fun update(website: WebsiteHistoryEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    __updateAdapterOfWebsiteHistoryEntity.handle(_connection, website)
  }

  /**
   * Deletes at most the rows whose local_id equals the argument; an unknown id deletes nothing.
   */
  public override suspend fun removeById(localId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM zs_website_history WHERE local_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, localId)
      _stmt.step()
    }
  }

  /**
   * The SQL text is built before entering the database call, with one placeholder per id; for
   * three ids it becomes "DELETE ... IN (?,?,?)". An empty list gives "IN ()", which SQLite
   * accepts and which matches no rows.
   */
  public override suspend fun remove(localIdList: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM zs_website_history WHERE local_id IN (")
    val _inputSize: Int = localIdList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Placeholders are numbered from 1 and filled in list order, so the n-th id lands in the
        // n-th "?".
        for (_item: String in localIdList) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      }
    }
  }

  /**
   * The SELECT names every column explicitly, so result positions are known in advance and the
   * indices below are fixed numbers rather than looked up by name.
   */
  public override fun getAll(): List<WebsiteHistoryEntity> = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT `zs_website_history`.`local_id` AS `local_id`, `zs_website_history`.`id` AS `id`, `zs_website_history`.`group_id` AS `group_id`, `zs_website_history`.`web_name` AS `web_name`, `zs_website_history`.`web_path` AS `web_path`, `zs_website_history`.`web_desc` AS `web_desc`, `zs_website_history`.`icon` AS `icon`, `zs_website_history`.`sort` AS `sort`, `zs_website_history`.`last_visit_time` AS `last_visit_time`, `zs_website_history`.`status` AS `status`, `zs_website_history`.`create_time` AS `create_time`, `zs_website_history`.`update_time` AS `update_time` FROM zs_website_history ORDER BY last_visit_time DESC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfLocalId: Int = 0
      val _columnIndexOfId: Int = 1
      val _columnIndexOfGroupId: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfUrl: Int = 4
      val _columnIndexOfDescription: Int = 5
      val _columnIndexOfIcon: Int = 6
      val _columnIndexOfSort: Int = 7
      val _columnIndexOfLastVisitTime: Int = 8
      val _columnIndexOfStatus: Int = 9
      val _columnIndexOfCreateTime: Int = 10
      val _columnIndexOfUpdateTime: Int = 11
      val _result: MutableList<WebsiteHistoryEntity> = mutableListOf()
      // step returns true once per result row and false after the last, ending the loop; an empty
      // table yields an empty list.
      while (_stmt.step()) {
        val _item: WebsiteHistoryEntity
        val _tmpLocalId: String
        _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
        val _tmpId: String?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId)
        }
        val _tmpGroupId: String?
        if (_stmt.isNull(_columnIndexOfGroupId)) {
          _tmpGroupId = null
        } else {
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
        }
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpIcon: String?
        if (_stmt.isNull(_columnIndexOfIcon)) {
          _tmpIcon = null
        } else {
          _tmpIcon = _stmt.getText(_columnIndexOfIcon)
        }
        val _tmpSort: Int?
        if (_stmt.isNull(_columnIndexOfSort)) {
          _tmpSort = null
        } else {
          // Narrowing with toInt keeps only the low 32 bits, so a stored value outside the Int
          // range comes back changed.
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        }
        val _tmpLastVisitTime: Instant?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfLastVisitTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfLastVisitTime)
        }
        // The entity requires a non-null lastVisitTime; a NULL or unparseable column makes error
        // throw IllegalStateException, which aborts the whole list, not just this row.
        val _tmp_1: Instant? = __instantConverter.toInstant(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        } else {
          _tmpLastVisitTime = _tmp_1
        }
        val _tmpStatus: Int?
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
        }
        val _tmpCreateTime: Instant?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfCreateTime)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfCreateTime)
        }
        // Same rule as lastVisitTime: createTime must convert to a non-null Instant or the read
        // fails.
        val _tmp_3: Instant? = __instantConverter.toInstant(_tmp_2)
        if (_tmp_3 == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        } else {
          _tmpCreateTime = _tmp_3
        }
        val _tmpUpdateTime: Instant?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfUpdateTime)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfUpdateTime)
        }
        // Same rule again for updateTime, the last of the three required timestamps.
        val _tmp_5: Instant? = __instantConverter.toInstant(_tmp_4)
        if (_tmp_5 == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        } else {
          _tmpUpdateTime = _tmp_5
        }
        // Arguments are positional and must follow the entity constructor's parameter order, which
        // matches the column order used above.
        _item =
            WebsiteHistoryEntity(_tmpLocalId,_tmpId,_tmpGroupId,_tmpName,_tmpUrl,_tmpDescription,_tmpIcon,_tmpSort,_tmpLastVisitTime,_tmpStatus,_tmpCreateTime,_tmpUpdateTime)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Removes every history row in one statement inside a write transaction.
   */
  public override suspend fun removeAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM zs_website_history"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Looks up one row by exact match on web_path, suspending until the read completes.
   */
  public override suspend fun findByWebPath(webPath: String): WebsiteHistoryEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM zs_website_history WHERE web_path = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, webPath)
      // getColumnIndexOrThrow throws if the named column is absent from the result, so a table
      // lacking any of these twelve columns fails before any row is read.
      val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "web_name")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "web_path")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "web_desc")
      val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfLastVisitTime: Int = getColumnIndexOrThrow(_stmt, "last_visit_time")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
      val _result: WebsiteHistoryEntity?
      if (_stmt.step()) {
        val _tmpLocalId: String
        _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
        val _tmpId: String?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId)
        }
        val _tmpGroupId: String?
        if (_stmt.isNull(_columnIndexOfGroupId)) {
          _tmpGroupId = null
        } else {
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
        }
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpIcon: String?
        if (_stmt.isNull(_columnIndexOfIcon)) {
          _tmpIcon = null
        } else {
          _tmpIcon = _stmt.getText(_columnIndexOfIcon)
        }
        val _tmpSort: Int?
        if (_stmt.isNull(_columnIndexOfSort)) {
          _tmpSort = null
        } else {
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        }
        val _tmpLastVisitTime: Instant?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfLastVisitTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfLastVisitTime)
        }
        // As in getAll, a missing or unparseable timestamp throws instead of producing a partial
        // entity.
        val _tmp_1: Instant? = __instantConverter.toInstant(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        } else {
          _tmpLastVisitTime = _tmp_1
        }
        val _tmpStatus: Int?
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
        }
        val _tmpCreateTime: Instant?
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfCreateTime)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfCreateTime)
        }
        val _tmp_3: Instant? = __instantConverter.toInstant(_tmp_2)
        if (_tmp_3 == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        } else {
          _tmpCreateTime = _tmp_3
        }
        val _tmpUpdateTime: Instant?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfUpdateTime)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfUpdateTime)
        }
        val _tmp_5: Instant? = __instantConverter.toInstant(_tmp_4)
        if (_tmp_5 == null) {
          error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        } else {
          _tmpUpdateTime = _tmp_5
        }
        _result =
            WebsiteHistoryEntity(_tmpLocalId,_tmpId,_tmpGroupId,_tmpName,_tmpUrl,_tmpDescription,_tmpIcon,_tmpSort,_tmpLastVisitTime,_tmpStatus,_tmpCreateTime,_tmpUpdateTime)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Reports that no type converters need to be supplied from outside, since InstantConverter is
   * created directly by this class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
