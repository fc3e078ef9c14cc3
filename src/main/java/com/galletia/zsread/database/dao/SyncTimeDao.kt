/*
 * Declares the Room access layer for zs_sync_time rows, adding a suspend lookup by nodeTag to the
 * BaseDao list and single-row operations. Insert and update use ABORT, so a constraint conflict
 * fails instead of replacing the row.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galletia.zsread.database.entity.SyncTimeEntity

@Dao
@Keep
interface SyncTimeDao : com.galletia.zsread.database.dao.BaseDao<SyncTimeEntity> {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    override fun insert(entity: SyncTimeEntity)

    @Update(entity = SyncTimeEntity::class, onConflict = OnConflictStrategy.ABORT)
    override fun update(entity: SyncTimeEntity)

    @Query("SELECT * FROM zs_sync_time WHERE nodeTag = :tag LIMIT 1")
    suspend fun findByTag(tag: String): SyncTimeEntity?
}
