/*
 * Declares the Room queries over zs_book_bookmark that BookBookmarkDao_Impl carries out. Writes
 * come from BaseSyncDao, so insert and update stamp the row PENDING. The per-book queries skip
 * rows whose status is SyncStatus.DELETED and list the rest by chapterIndex, then chapterPosition,
 * both ascending.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import app.theme.SyncStatus
import com.galletia.zsread.database.entity.BookBookmarkEntity

/** Bookmarks (zs_book_bookmark); bookId is the book's cloud id. */
@Keep
@Dao
interface BookBookmarkDao : BaseSyncDao<BookBookmarkEntity> {

    @Query("select * from zs_book_bookmark")
    override fun getAll(): List<BookBookmarkEntity>

    /**
     * No default is declared here, but a Kotlin override keeps BaseSyncDao's default, so a bare
     * call still asks for PENDING rows.
     */
    @Query("select * from zs_book_bookmark where syncState = :syncState")
    override fun getPendingSyncItems(syncState: Int): List<BookBookmarkEntity>

    @Query("select * from zs_book_bookmark where userId = :userId and bookId = :bookId and status != :deleted order by chapterIndex, chapterPosition")
    fun findWithBook(userId: String, bookId: Long, deleted: Int = SyncStatus.DELETED.value): List<BookBookmarkEntity>

    @Query("select * from zs_book_bookmark where userId = :userId and bookId = :bookId and status != :deleted and (remark like '%' || :key || '%' or chapterName like '%' || :key || '%') order by chapterIndex, chapterPosition")
    fun searchWithBook(userId: String, bookId: Long, key: String, deleted: Int = SyncStatus.DELETED.value): List<BookBookmarkEntity>
}
