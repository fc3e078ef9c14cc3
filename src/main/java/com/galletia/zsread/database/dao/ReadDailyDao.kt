/*
 * Declares the Room reads for daily reading rows: the whole table, one sync state, one day's rows,
 * and rows created in a time span as a list or a Flow. The day and span queries hide rows whose
 * status equals SyncStatus.DELETED.value by default.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import app.theme.SyncStatus
import com.galletia.zsread.database.entity.ReadDailyEntity
import kotlinx.coroutines.flow.Flow

/** Reading time per day (zs_read_daily). */
@Keep
@Dao
interface ReadDailyDao : BaseSyncDao<ReadDailyEntity> {

    @Query("select * from zs_read_daily")
    override fun getAll(): List<ReadDailyEntity>

    /**
     * No status filter, so rows of any status match.
     */
    @Query("select * from zs_read_daily where syncState = :syncState")
    override fun getPendingSyncItems(syncState: Int): List<ReadDailyEntity>

    /** The rows of one day, e.g. "2024-05-01". */
    @Query("select * from zs_read_daily where day = :day and status != :deleted")
    fun today(day: String, deleted: Int = SyncStatus.DELETED.value): List<ReadDailyEntity>

    /** Days created between start and end (milliseconds), oldest first. */
    @Query("select * from zs_read_daily where createTime >= :start and createTime <= :end and status != :deleted order by day")
    fun listRange(start: Long, end: Long, deleted: Int = SyncStatus.DELETED.value): List<ReadDailyEntity>

    /**
     * Same bounds, filter and order as listRange, but Room emits a new list whenever zs_read_daily
     * changes. Both ends are inclusive: start=1000 and end=2000 keep rows with createTime 1000 and
     * 2000. Rows are sorted by day as text.
     */
    @Query("select * from zs_read_daily where createTime >= :start and createTime <= :end and status != :deleted order by day")
    fun listRangeFlow(start: Long, end: Long, deleted: Int = SyncStatus.DELETED.value): Flow<List<ReadDailyEntity>>
}
