/*
 * Implements CookieDao against a RoomDatabase by running statements on a connection obtained
 * through performBlocking. Writes go through the insert and update adapters or a prepared DELETE,
 * each in a writable transaction; reads prepare a SELECT, step through rows and map the url and
 * cookie text into CookieEntity. Every prepared statement is closed in a finally block, so a
 * failure does not leave it open.
 */
package com.galletia.zsread.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.galletia.zsread.database.entity.CookieEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class CookieDao_Impl(
    __db: RoomDatabase,
) : CookieDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfCookieEntity: EntityInsertAdapter<CookieEntity> = CookieInsertAdapter()

    private val __updateAdapterOfCookieEntity: EntityDeleteOrUpdateAdapter<CookieEntity> = CookieUpdateAdapter()

    init {
        this.__db = __db
    }

    override fun update(vararg cookieEntity: CookieEntity) {
        // Flags are read-only false and in-transaction true, so all entities in one call update
        // together; handleMultiple runs the UPDATE once per entity.
        performBlocking(__db, false, true) { _connection ->
            __updateAdapterOfCookieEntity.handleMultiple(_connection, cookieEntity)
        }
    }

    override fun insert(vararg cookieEntity: CookieEntity) {
        // An ABORT conflict on any entity throws and rolls back the whole batch.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfCookieEntity.insert(_connection, cookieEntity)
        }
    }

    override fun get(url: String): CookieEntity? {
        val _sql: String = "SELECT * FROM cookies Where url = ?"
        // Reads run read-only and outside a transaction.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, url)
                // Columns are looked up by name because SELECT * follows the table's column order;
                // a missing column throws.
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfCookie: Int = getColumnIndexOrThrow(_stmt, "cookie")
                val _result: CookieEntity?
                if (_stmt.step()) {
                    // Only the first matching row is mapped; any further rows with the same url
                    // are ignored.
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpCookie: String
                    _tmpCookie = _stmt.getText(_columnIndexOfCookie)
                    _result = CookieEntity(_tmpUrl, _tmpCookie)
                } else {
                    // No match returns null instead of throwing.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun delete(url: String) {
        val _sql: String = "delete from cookies where url = ?"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, url)
                // A single step executes the DELETE; deleting a url that is absent is not an
                // error.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getOkHttpCookies(): List<CookieEntity> {
        val _sql: String = "select `cookies`.`url` AS `url`, `cookies`.`cookie` AS `cookie` from cookies where url like '%|%'"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Fixed indexes are valid because the query aliases url then cookie in that order.
                val _columnIndexOfUrl: Int = 0
                val _columnIndexOfCookie: Int = 1
                val _result: MutableList<CookieEntity> = mutableListOf()
                // Every row whose url contains '|' is collected; no match yields an empty list.
                while (_stmt.step()) {
                    val _item: CookieEntity
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpCookie: String
                    _tmpCookie = _stmt.getText(_columnIndexOfCookie)
                    _item = CookieEntity(_tmpUrl, _tmpCookie)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun deleteOkHttp() {
        val _sql: String = "delete from cookies where url like '%|%'"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * No type converters are needed since both columns are plain text.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
