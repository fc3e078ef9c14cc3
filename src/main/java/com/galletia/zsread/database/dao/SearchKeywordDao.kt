/*
 * Stores and reads search history. Writes accept any number of entities at once, and three Flow
 * queries give live lists for substring search, most used first, or most recently used first.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galletia.zsread.database.entity.SearchKeywordEntity
import kotlinx.coroutines.flow.Flow

/** Search history (zs_search_keyword). */
@Keep
@Dao
interface SearchKeywordDao {
    /**
     * A row that conflicts on a unique key is replaced by the new one rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg keywords: SearchKeywordEntity)

    @Delete
    fun delete(vararg keywords: SearchKeywordEntity)

    /**
     * ABORT makes a constraint conflict fail the call instead of replacing the row.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(vararg keywords: SearchKeywordEntity)

    @Query("DELETE FROM zs_search_keyword")
    fun deleteAll()

    @Query("select * from zs_search_keyword where word = :key")
    fun get(key: String): SearchKeywordEntity?

    @Query("SELECT * FROM zs_search_keyword")
    fun getAll(): List<SearchKeywordEntity>

    /**
     * Substring match through LIKE, so % or _ in key act as wildcards and an empty key matches
     * every word. SQLite's LIKE ignores ASCII case by default.
     */
    @Query("SELECT * FROM zs_search_keyword where word like '%'||:key||'%' ORDER BY usage DESC")
    fun flowSearch(key: String): Flow<List<SearchKeywordEntity>>

    @Query("SELECT * FROM zs_search_keyword ORDER BY usage DESC")
    fun flowByUsage(): Flow<List<SearchKeywordEntity>>

    @Query("SELECT * FROM zs_search_keyword ORDER BY lastUseTime DESC")
    fun flowByTime(): Flow<List<SearchKeywordEntity>>
}
