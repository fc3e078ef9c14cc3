package com.galletia.zsread.database.repository

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.config.time.ReadTimeConverter
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.server.repo.ReadRecordApi
import data.convert.BookConverter

/**
 * 阅读记录 SyncManager 实现。
 */
class ReadRecordRepository : SyncManager(
    { AppDatabaseHolder.getDatabase().readRecordDao },
    ReadRecordApi,
    BookConverter.readRecord,
    "readRecord",
    emptyList()
) {
    /** Sums the book's read records again (its read time and today's). */
    fun updateReadTime(bookId: Long) {
        ReadTimeConverter.calcReadTimeWithBook(bookId)
    }

    /** Writes the open book's reading state back to its row. */
    fun save(book: BookEntity) = AppDatabaseHolder.getDatabase().bookDao.update(book)
}
