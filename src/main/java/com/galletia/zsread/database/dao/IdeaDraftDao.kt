/*
 * Declares the Room data access interface for the zs_idea_draft table: annotated vararg insert,
 * update and delete for drafts, plus a range lookup. The lookup's default method screens its
 * arguments before the query runs.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galletia.zsread.database.entity.IdeaDraftEntity

@Keep
@Dao
interface IdeaDraftDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(vararg cache: IdeaDraftEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(vararg cache: IdeaDraftEntity)

    @Delete
    fun delete(vararg cache: IdeaDraftEntity)

    /**
     * An empty or inverted range returns null without touching the database. For example, find(1,
     * 2, 5, 5) gives null because 5 <= 5, while find(1, 2, 5, 9) goes on to findInner.
     */
    fun find(bookId: Long, chapterIndex: Int, staIndex: Int, endIndex: Int): IdeaDraftEntity? {
        return if (endIndex <= staIndex) null else findInner(
            bookId,
            chapterIndex,
            staIndex,
            endIndex
        )
    }

    @Query(
        """
        select * from zs_idea_draft where
            bookId = :bookId AND
            staIndex < endIndex AND
            chapterIndex = :chapterIndex AND
            staIndex = :staIndex AND
            endIndex = :endIndex
    """
    )
    fun findInner(
        bookId: Long,
        chapterIndex: Int,
        staIndex: Int,
        endIndex: Int
    ): IdeaDraftEntity?
}
