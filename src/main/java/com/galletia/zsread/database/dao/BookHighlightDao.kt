/*
 * Declares the Room queries for highlight rows: lookups by local or remote key, scans of the whole
 * table or one sync state, per-book lists in reading order (once or as a Flow), and per-book
 * counts by type. Every per-book query hides rows whose status equals SyncStatus.DELETED.value
 * unless the caller passes another value for deleted.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import app.theme.HighlightType
import app.theme.SyncStatus
import com.galletia.zsread.database.entity.BookHighlightEntity
import kotlinx.coroutines.flow.Flow

/** Highlights and notes (zs_book_highlight); bookId is the book's cloud id. */
@Keep
@Dao
interface BookHighlightDao : BaseSyncDao<BookHighlightEntity> {

    /**
     * Matches the local string key; the nullable return is null when no row has that id.
     */
    @Query("select * from zs_book_highlight where id = :id")
    fun findById(id: String): BookHighlightEntity?

    @Query("select * from zs_book_highlight where remoteId = :remoteId limit 1")
    fun findByRemoteId(remoteId: Long): BookHighlightEntity?

    @Query("select * from zs_book_highlight")
    override fun getAll(): List<BookHighlightEntity>

    /**
     * Exact match on the integer sync state passed in; status is not checked, so rows marked
     * DELETED are returned too.
     */
    @Query("select * from zs_book_highlight where syncState = :syncState")
    override fun getPendingSyncItems(syncState: Int): List<BookHighlightEntity>

    /**
     * Sorted by chapterIndex, then chapterStart, both ascending: rows at (2,10), (1,50) and (1,5)
     * come back as (1,5), (1,50), (2,10).
     */
    @Query("select * from zs_book_highlight where userId = :userId and bookId = :bookId and status != :deleted order by chapterIndex, chapterStart")
    fun findWithBook(userId: String, bookId: Long, deleted: Int = SyncStatus.DELETED.value): List<BookHighlightEntity>

    /**
     * Same filter and order as findWithBook, narrowed to one type value such as
     * HighlightType.Underline.value.
     */
    @Query("select * from zs_book_highlight where userId = :userId and bookId = :bookId and type = :type and status != :deleted order by chapterIndex, chapterStart")
    fun findWithBookAndType(userId: String, bookId: Long, type: Int, deleted: Int = SyncStatus.DELETED.value): List<BookHighlightEntity>

    /**
     * Room runs this query again and emits a new list each time zs_book_highlight changes, so
     * collectors see edits without polling.
     */
    @Query("select * from zs_book_highlight where userId = :userId and bookId = :bookId and status != :deleted order by chapterIndex, chapterStart")
    fun observeWithBook(userId: String, bookId: Long, deleted: Int = SyncStatus.DELETED.value): Flow<List<BookHighlightEntity>>

    /** Underlines of a book. */
    @Query("select count(*) from zs_book_highlight where bookId = :bookId and type = :type and status != :deleted")
    fun countLineV1(bookId: Long, type: Int = HighlightType.Underline.value, deleted: Int = SyncStatus.DELETED.value): Int

    /** Notes of a book. */
    @Query("select count(*) from zs_book_highlight where bookId = :bookId and type = :type and status != :deleted")
    fun countIdeaV1(bookId: Long, type: Int = HighlightType.Idea.value, deleted: Int = SyncStatus.DELETED.value): Int
}
