/*
 * Declares the Room queries over zs_book that BookDao_Impl carries out. Lists, searches and flows
 * skip rows whose status equals SyncStatus.DELETED. So marking a book deleted through
 * updateSyncStatus hides it while leaving it PENDING for the next upload, whereas deleteById
 * removes the row outright. Most targeted updates take syncState and updateTime as parameters with
 * defaults of PENDING and OffsetClock.currentTimeMillis(). Kotlin evaluates those defaults anew on
 * each call, so callers pass them only to override.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import app.theme.SyncState
import app.theme.SyncStatus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.OffsetClock
import kotlinx.coroutines.flow.Flow

/**
 * Books of the shelf (zs_book). The update...ById writes are local edits: they stamp updateTime
 * and leave the row PENDING for the next upload; internalUpdateCoverById does not.
 */
@Keep
@Dao
interface BookDao : BaseSyncDao<BookEntity> {

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from zs_book where id = :id")
    fun findById(id: String): BookEntity?

    @Query("select * from zs_book where remoteId = :remoteId limit 1")
    fun findByRemoteId(remoteId: Long): BookEntity?

    @Query("select * from zs_book where bookPath = :bookPath limit 1")
    fun findByBookPath(bookPath: String): BookEntity?

    @Query("select * from zs_book")
    override fun getAll(): List<BookEntity>

    /**
     * No default is declared here, but the override keeps BaseSyncDao's default, so a bare call
     * asks for PENDING rows.
     */
    @Query("select * from zs_book where syncState = :syncState")
    override fun getPendingSyncItems(syncState: Int): List<BookEntity>

    /** Books that are not deleted. */
    @Query("select * from zs_book where status != :deleted")
    fun getAllValid(deleted: Int = SyncStatus.DELETED.value): List<BookEntity>

    /**
     * The same filter as getAllValid, as a Flow that Room runs again each time zs_book is written.
     */
    @Query("select * from zs_book where status != :deleted")
    fun getAllValidFlow(deleted: Int = SyncStatus.DELETED.value): Flow<List<BookEntity>>

    /**
     * A null groupId and an empty one both count as having no group.
     */
    @Query("select * from zs_book where (groupId is null or groupId = '') and status != :deleted")
    fun findByWithoutGroup(deleted: Int = SyncStatus.DELETED.value): List<BookEntity>

    /**
     * The Flow form of findByWithoutGroup, rerun on each write to zs_book.
     */
    @Query("select * from zs_book where (groupId is null or groupId = '') and status != :deleted")
    fun findByWithoutGroupFlow(deleted: Int = SyncStatus.DELETED.value): Flow<List<BookEntity>>

    /**
     * groupId = :groupId is never true for a NULL column, so books without a group are found only
     * through findByWithoutGroup.
     */
    @Query("select * from zs_book where groupId = :groupId and status != :deleted")
    fun findByGroupId(groupId: String, deleted: Int = SyncStatus.DELETED.value): List<BookEntity>

    /**
     * The Flow form of findByGroupId; its group is fixed when the Flow is built.
     */
    @Query("select * from zs_book where groupId = :groupId and status != :deleted")
    fun findByGroupIdFlow(groupId: String, deleted: Int = SyncStatus.DELETED.value): Flow<List<BookEntity>>

    /** Books that have been read, the most recent first. */
    @Query("select * from zs_book where status != :deleted and lastReadTime > 0 order by lastReadTime desc")
    fun findHasRead(deleted: Int = SyncStatus.DELETED.value): Flow<List<BookEntity>>

    /**
     * key fills both LIKE patterns. A book matches when its name or its author contains key,
     * ignoring ASCII case, and the most recently read books come first.
     */
    @Query("select * from zs_book where status != :deleted and (name like '%' || :key || '%' or author like '%' || :key || '%') order by lastReadTime desc")
    fun flowSearch(key: String, deleted: Int = SyncStatus.DELETED.value): Flow<List<BookEntity>>

    /**
     * SQLite sorts NULL below every value, so in descending order the books with no lastReadTime
     * end the list.
     */
    @Query("select * from zs_book where status != :deleted order by lastReadTime desc")
    fun flowAllSortByLastReadTimeDesc(deleted: Int = SyncStatus.DELETED.value): Flow<List<BookEntity>>

    /** Cloud books with a local file that has not been uploaded yet. */
    @Query("select * from zs_book where status = :cloud and bookPath != '' and (resourceId is null or resourceId = '')")
    fun getPendingUploadItems(cloud: Int = SyncStatus.SYNC.value): List<BookEntity>

    /** Stores books that came from the cloud as they are. */
    fun insertCloudSynced(list: List<BookEntity>) = _insertReplace(list)

    /**
     * Removes the row at once and leaves nothing for the next upload to send, unlike
     * updateSyncStatus with the deleted status.
     */
    @Query("delete from zs_book where id = :id")
    fun deleteById(id: String)

    /**
     * Removes every row whose id is in the list.
     */
    @Query("delete from zs_book where id in (:ids)")
    fun deleteById(ids: List<String>)

    /**
     * Sets status and stamps the row. Passing SyncStatus.DELETED.value hides the row from every
     * status-filtered query here, while keeping it for getPendingSyncItems.
     */
    @Query("update zs_book set status = :status, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateSyncStatus(id: String, status: Int, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /**
     * The same stamp for many books at once, all sharing one updateTime.
     */
    @Query("update zs_book set status = :status, syncState = :syncState, updateTime = :updateTime where id in (:ids)")
    fun updateSyncStatus(ids: List<String>, status: Int, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /** The local file is gone: the book stays in the cloud only. */
    @Query("update zs_book set bookPath = '', syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateToOnlyCloud(id: String, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /**
     * The many-book form of updateToOnlyCloud, with one updateTime for all rows.
     */
    @Query("update zs_book set bookPath = '', syncState = :syncState, updateTime = :updateTime where id in (:ids)")
    fun updateToOnlyCloud(ids: List<String>, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /**
     * A finished book goes on the book wall; finishReadTime is kept when null is given.
     */
    @Query("update zs_book set readStatus = :readStatus, manualReading = :manualReading, onBookWall = :onBookWall, finishReadTime = ifnull(:finishReadTime, finishReadTime), syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateReadStatusById(id: String, readStatus: Int, manualReading: Boolean, onBookWall: Boolean, finishReadTime: Long?, updateTime: Long = OffsetClock.currentTimeMillis(), syncState: Int = SyncState.PENDING.value)

    /**
     * Leaves lastReadTime alone, so the book keeps its place in the lists ordered by lastReadTime.
     */
    @Query("update zs_book set chapter = :chapter, chapterName = :chapterName, chapterIndex = :chapterIndex, totalReadProgress = :totalReadProgress, totalPageProgress = :totalPageProgress, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateProgressById(id: String, chapter: Int, chapterName: String, chapterIndex: Int, totalReadProgress: Double, totalPageProgress: String?, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /** Progress and reading time: the book moves to the front of the shelf. */
    @Query("update zs_book set chapter = :chapter, chapterName = :chapterName, chapterIndex = :chapterIndex, totalReadProgress = :totalReadProgress, totalPageProgress = :totalPageProgress, lastReadTime = :lastReadTime, syncState = :syncState, updateTime = :lastReadTime where id = :id")
    fun updateProgressAndReadingById(id: String, chapter: Int, chapterName: String, chapterIndex: Int, totalReadProgress: Double, totalPageProgress: String?, lastReadTime: Long, syncState: Int = SyncState.PENDING.value)

    /**
     * updateTime has no default here and must come from the caller, unlike the other stamped
     * updates.
     */
    @Query("update zs_book set sort = :sort, topOptionTime = :topOptionTime, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateTopOptionById(id: String, sort: Int, topOptionTime: Long, updateTime: Long, syncState: Int = SyncState.PENDING.value)

    /**
     * A null size, ext or hash is written as NULL and replaces the stored value; there is no
     * ifnull as in updateReadStatusById.
     */
    @Query("update zs_book set bookSize = :size, bookExt = :ext, bookFileHash = :hash, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateFileMetadataById(id: String, size: Long?, ext: String?, hash: String?, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /**
     * Once resourceId is non-empty, the book no longer matches getPendingUploadItems.
     */
    @Query("update zs_book set resourceId = :resourceId, remoteUrl = :remoteUrl, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateResourceAndRemoteUrlById(id: String, resourceId: String, remoteUrl: String, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /**
     * Writes remoteUrl only. syncState and updateTime stay as they were, so this write alone does
     * not queue the row for upload.
     */
    @Query("update zs_book set remoteUrl = :remoteUrl where id = :id")
    fun updateRemoteUrlById(id: String, remoteUrl: String)

    /**
     * Writes bookPath only, with no sync stamp. A non-empty path on a SYNC-status book with no
     * resourceId makes it match getPendingUploadItems.
     */
    @Query("update zs_book set bookPath = :bookPath where id = :id")
    fun updateLocalPathById(id: String, bookPath: String)

    /**
     * Changes only bookExt, and stamps the row like the other local edits.
     */
    @Query("update zs_book set bookExt = :bookExt, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateBookExtById(id: String, bookExt: String, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /**
     * Sets coverCustom, a column separate from cover, which internalUpdateCoverById writes.
     */
    @Query("update zs_book set coverCustom = :coverCustom, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateCoverCustomById(id: String, coverCustom: String, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())

    /** The uploaded cover of a book being synced; the row's sync state is left alone. */
    @Query("update zs_book set cover = :cover where id = :id")
    fun internalUpdateCoverById(id: String, cover: String)

    /**
     * finishReadTime is non-null here, so it always overwrites the column. updateReadStatusById
     * instead keeps the old value when given null.
     */
    @Query("update zs_book set finishReadTime = :finishReadTime, syncState = :syncState, updateTime = :updateTime where id = :id")
    fun updateFinishReadTimeById(id: String, finishReadTime: Long, syncState: Int = SyncState.PENDING.value, updateTime: Long = OffsetClock.currentTimeMillis())
}
