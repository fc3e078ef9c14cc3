/*
 * Reads and writes shelf groups in table zs_book_group for the sync layer through BaseSyncDao.
 * Lookups by id or remote id, getAll and getPendingSyncItems return rows of any status. The name
 * lookup and both flows drop rows whose status is the deleted value. Each field update also marks
 * the row pending and stamps updateTime, so getPendingSyncItems(SyncState.PENDING.value) then
 * returns it.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import app.theme.SyncState
import app.theme.SyncStatus
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.utils.OffsetClock
import kotlinx.coroutines.flow.Flow

/** Shelf groups (zs_book_group). */
@Keep
@Dao
interface BookGroupDao : BaseSyncDao<BookGroupEntity> {

    /**
     * No status filter here, so a soft-deleted group is still found; returns null when no row has
     * this id.
     */
    @Query("select * from zs_book_group where id = :id")
    fun findById(id: String): BookGroupEntity?

    @Query("select * from zs_book_group where remoteId = :remoteId limit 1")
    fun findByRemoteId(remoteId: Long): BookGroupEntity?

    @Query("select * from zs_book_group where name = :name and status != :deleted limit 1")
    fun getByName(name: String, deleted: Int = SyncStatus.DELETED.value): BookGroupEntity?

    @Query("select * from zs_book_group")
    override fun getAll(): List<BookGroupEntity>

    /**
     * Matches syncState exactly, so the caller picks which state to collect, such as the pending
     * value the update methods write.
     */
    @Query("select * from zs_book_group where syncState = :syncState")
    override fun getPendingSyncItems(syncState: Int): List<BookGroupEntity>

    /**
     * Keeps every status except the deleted value, oldest createTime first.
     */
    @Query("select * from zs_book_group where status != :deleted order by createTime")
    fun getAllFlow(deleted: Int = SyncStatus.DELETED.value): Flow<List<BookGroupEntity>>

    /** Groups shown on the shelf. */
    @Query("select * from zs_book_group where status != :deleted and display = 1 order by createTime")
    fun getAllShowFlow(deleted: Int = SyncStatus.DELETED.value): Flow<List<BookGroupEntity>>

    /**
     * Default arguments are evaluated on each call, so every update gets the current OffsetClock
     * time and the pending state unless the caller passes others.
     */
    @Query("update zs_book_group set lastReadTime = :lastReadTime, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateLastReadTimeById(id: String, lastReadTime: Long, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    @Query("update zs_book_group set name = :name, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateNameById(id: String, name: String, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /**
     * The Boolean display is stored as 1 or 0, which is what getAllShowFlow's display = 1 filter
     * matches.
     */
    @Query("update zs_book_group set display = :display, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateShowById(id: String, display: Boolean, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())
}
