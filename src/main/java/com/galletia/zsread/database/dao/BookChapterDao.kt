/*
 * Room DAO for zs_book_chapter rows grouped by bookId. It deletes, lists and searches a book's
 * chapters in chapterIndex order, looks up a single chapter and counts chapters per book.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Query
import com.galletia.zsread.database.entity.BookChapterEntity

@Keep
@Dao
interface BookChapterDao : BaseDao<BookChapterEntity> {
    @Query("delete from zs_book_chapter where bookId =:bookId")
    fun deleteAllByBook(bookId: String)

    @Query("delete from zs_book_chapter")
    fun deleteAll()

    @Query("select * from zs_book_chapter where bookId=:bookId order by chapterIndex asc")
    fun findBookChapters(bookId: String): List<BookChapterEntity>

    /**
     * searchKey is wrapped in % wildcards with / as the escape character, so callers must put /
     * before a % or _ to match it literally.
     */
    @Query("select * from zs_book_chapter where bookId =:bookId and chapterName like '%' || :searchKey || '%' escape '/' order by chapterIndex asc")
    fun searchBookChapters(bookId: String, searchKey: String): List<BookChapterEntity>

    /**
     * Returns null when the book has no chapter at that index.
     */
    @Query("select * from zs_book_chapter where bookId=:bookId and chapterIndex=:index")
    fun getChapter(bookId: String, index: Int): BookChapterEntity?

    @Query("select count(*) from zs_book_chapter where bookId=:bookId")
    fun getChapterCount(bookId: String): Int
}
