/*
 * Declares the Room reads for tag rows, the full table and the rows in one sync state; the write
 * methods come from BaseSyncDao.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import com.galletia.zsread.database.entity.BookTagEntity

/** Tags (zs_book_tag). */
@Keep
@Dao
interface BookTagDao : BaseSyncDao<BookTagEntity> {

    @Query("select * from zs_book_tag")
    override fun getAll(): List<BookTagEntity>

    @Query("select * from zs_book_tag where syncState = :syncState")
    override fun getPendingSyncItems(syncState: Int): List<BookTagEntity>
}
