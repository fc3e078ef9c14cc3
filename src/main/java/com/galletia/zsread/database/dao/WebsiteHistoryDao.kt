/*
 * Declares blocking and suspend access to zs_read_history, where listing and lookup put the
 * highest localId first. Deletions can clear all rows, a list of ids or a single id.
 */
package com.galletia.zsread.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galletia.zsread.database.entity.WebsiteHistoryEntity

@Dao
interface WebsiteHistoryDao {
    @Query(" select * from zs_read_history  order by localId desc")
    fun getAll():List<WebsiteHistoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(website: WebsiteHistoryEntity)

    @Update(entity = WebsiteHistoryEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun update(website: WebsiteHistoryEntity)

    @Query("delete from zs_read_history")
    suspend fun removeAll()

    /**
     * Room expands the list into one placeholder per id, and an empty list deletes nothing.
     */
    @Query("delete from zs_read_history where localId in (:localIdList)")
    suspend fun remove(localIdList: List<String>)

    @Query("delete from zs_read_history where localId=:localId")
    suspend fun removeById(localId:String)

    /**
     * Matches the book column against webPath and, when several rows match, returns the one with
     * the greatest localId.
     */
    @Query("select * from zs_read_history where book = :webPath order by localId desc limit 1 ")
    suspend fun findByWebPath(webPath: String): WebsiteHistoryEntity?
}
