/*
 * Declares cookie storage keyed by url: insert, update, exact-url lookup and delete, plus bulk
 * read and delete of rows whose url contains a '|' character.
 */
package com.galletia.zsread.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.galletia.zsread.database.entity.CookieEntity

/**
 * Insert and update use Room's default ABORT conflict strategy, so a conflicting row makes the
 * call throw.
 */
@Dao
interface CookieDao {
    /**
     * 更新
     */
    @Update
    fun update(vararg cookieEntity: CookieEntity)

    /**
     * 添加
     */
    @Insert
    fun insert(vararg cookieEntity: CookieEntity)

    /**
     * 查询
     */
    @Query("SELECT * FROM cookies Where url = :url")
    fun get(url: String): CookieEntity?

    /**
     * 删除
     */
    @Query("delete from cookies where url = :url")
    fun delete(url: String)

    /**
     * OKHttp的cookie
     */
    @Query("select * from cookies where url like '%|%'")
    fun getOkHttpCookies(): List<CookieEntity>

    /**
     * 删除OKHttp的cookie
     */

    @Query("delete from cookies where url like '%|%'")
    fun deleteOkHttp()
}
