/*
 * Declares the Room access layer for the zs_sync_dirty table, where each row is keyed by sync_name
 * and carries a version counter and an update time. Writers either insert a whole row or bump the
 * version of an existing one. Readers fetch one row, fetch all rows with the oldest update first,
 * or collect a Flow that re-emits that list whenever the table changes.
 */
package com.galletia.zsread.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galletia.zsread.database.entity.SyncDirtyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncDirtyDao {
    /* ---- Insert ---- */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SyncDirtyEntity)

    /* ---- Delete ---- */
    @Query(
        """
        DELETE
        FROM zs_sync_dirty
        WHERE sync_name = :syncName
    """,
    )
    suspend fun delete(syncName: String)

    /* ---- Update ---- */

    /**
     * 自增版本 id
     */
    @Transaction

    @Query(
        """
        UPDATE zs_sync_dirty
        SET version = version + 1,
            update_time = :updateTime
        WHERE sync_name = :syncName
    """,
    )
    /**
     * Blocking twin of increaseVersion that runs the same UPDATE on the calling thread.
     */
    @Deprecated("使用suspend方法")
    fun deprecatedIncreaseVersion(syncName: String, updateTime: Long): Int

    @Transaction
    @Deprecated("使用suspend方法")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun deprecatedInsert(entity: SyncDirtyEntity)

    /**
     * 自增版本 id
     */
    @Transaction
    @Query(
        """
        UPDATE zs_sync_dirty
        SET version = version + 1,
            update_time = :updateTime
        WHERE sync_name = :syncName
    """,
    )
    suspend fun increaseVersion(syncName: String, updateTime: Long): Int

    /* ---- Query ---- */

    @Query(
        """
        SELECT *
        FROM zs_sync_dirty
        ORDER BY update_time ASC
    """,
    )
    /**
     * Each insert, delete or version bump on zs_sync_dirty produces a new list for the collector,
     * still ordered oldest update first.
     */
    fun observeDirty(): Flow<List<SyncDirtyEntity>>


    @Query(
        """
        SELECT *
        FROM zs_sync_dirty
        ORDER BY update_time
    """,
    )
    suspend fun queryAll(): List<SyncDirtyEntity>

    @Query(
        """
        SELECT *
        FROM zs_sync_dirty
        WHERE sync_name = :syncName
        LIMIT 1
    """,
    )
    suspend fun queryBySyncName(syncName: String): SyncDirtyEntity?
}
