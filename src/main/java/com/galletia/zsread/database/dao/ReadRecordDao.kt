/*
 * Declares the read-record queries that ReadRecordDao_Impl carries out, binding each :name to the
 * parameter of that name. getAll and getPendingSyncItems fill in BaseSyncDao. The other queries
 * add time-window lookups, a listing by creation time and a delete by sourceId.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import app.theme.RecordType
import app.theme.SyncStatus
import com.galletia.zsread.database.entity.ReadRecordEntity
import kotlinx.coroutines.flow.Flow

/**
 * Read records (zs_read_record). The time queries return the records of one type whose
 * startTime..endTime overlaps start..end.
 */
@Keep
@Dao
interface ReadRecordDao : BaseSyncDao<ReadRecordEntity> {

    @Query("select * from zs_read_record")
    override fun getAll(): List<ReadRecordEntity>

    @Query("select * from zs_read_record where syncState = :syncState")
    override fun getPendingSyncItems(syncState: Int): List<ReadRecordEntity>

    /**
     * With start 100 and end 300, a record spanning 250..500 matches and one ending at 99 does
     * not. Rows with a NULL startTime or endTime never match. type defaults to reading records and
     * deleted to the DELETED status.
     */
    @Query("select * from zs_read_record where type = :type and status != :deleted and startTime <= :end and endTime >= :start")
    fun findReadTimeWithRange(start: Long, end: Long, type: Int = RecordType.TYPE_READ.value, deleted: Int = SyncStatus.DELETED.value): List<ReadRecordEntity>

    /**
     * Flow form of the query above, re-emitted when zs_read_record changes.
     */
    @Query("select * from zs_read_record where type = :type and status != :deleted and startTime <= :end and endTime >= :start")
    fun findReadTimeWithRangeFlow(start: Long, end: Long, type: Int = RecordType.TYPE_READ.value, deleted: Int = SyncStatus.DELETED.value): Flow<List<ReadRecordEntity>>

    /**
     * Same SQL as findReadTimeWithRange; only the default type, TYPE_LISTEN, differs.
     */
    @Query("select * from zs_read_record where type = :type and status != :deleted and startTime <= :end and endTime >= :start")
    fun findAudioTimeWithRange(start: Long, end: Long, type: Int = RecordType.TYPE_LISTEN.value, deleted: Int = SyncStatus.DELETED.value): List<ReadRecordEntity>

    /**
     * Narrows the overlap query to one bookId; rows with a NULL bookId never match.
     */
    @Query("select * from zs_read_record where bookId = :bookId and type = :type and status != :deleted and startTime <= :end and endTime >= :start")
    fun findReadTimeWithBook(bookId: Long, start: Long, end: Long, type: Int = RecordType.TYPE_READ.value, deleted: Int = SyncStatus.DELETED.value): List<ReadRecordEntity>

    /** Records of every type that were created between start and end. */
    @Query("select * from zs_read_record where createTime >= :start and createTime <= :end order by createTime")
    fun findReadRecords(start: Long, end: Long): List<ReadRecordEntity>

    /**
     * Removes the matching rows outright instead of filtering on status.
     */
    @Query("delete from zs_read_record where sourceId = :sourceId")
    fun deleteBySourceId(sourceId: Long)
}
