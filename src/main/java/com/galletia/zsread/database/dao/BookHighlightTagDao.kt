/*
 * Declares only the whole-table and sync-state reads for highlight–tag link rows; the write
 * methods come from BaseSyncDao.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import com.galletia.zsread.database.entity.BookHighlightTagEntity

/** Links of highlights and tags (zs_book_highlight_tag). */
@Keep
@Dao
interface BookHighlightTagDao : BaseSyncDao<BookHighlightTagEntity> {

    @Query("select * from zs_book_highlight_tag")
    override fun getAll(): List<BookHighlightTagEntity>

    /**
     * No status filter, so rows marked DELETED are returned too.
     */
    @Query("select * from zs_book_highlight_tag where syncState = :syncState")
    override fun getPendingSyncItems(syncState: Int): List<BookHighlightTagEntity>
}
