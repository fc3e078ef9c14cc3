/*
 * Filters each emitted book list with the chosen BookFilter before handing it to the wrapped
 * collector. The test is picked by the filter's ordinal. Most cases first require isCanLocalUse
 * and then check read status or completion.
 */
package com.galletia.zsread.modules.home.vm

import app.theme.BookFilter
import app.theme.ReadStatus
import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.flow.FlowCollector

class FilterBooksCollector(
    private val collector: FlowCollector<List<BookEntity>>,
    private val filter: BookFilter,
) : FlowCollector<List<BookEntity>> {

    override suspend fun emit(value: List<BookEntity>) {
        collector.emit(value.filter { book ->
            // Selected by the filter's position in BookFilter; other positions keep every book
            when (filter.ordinal) {
                3 -> book.isCanLocalUse
                4 -> book.isCanLocalUse && book.readStatus == ReadStatus.UNREAD.value
                5 -> book.isCanLocalUse && book.readStatus == ReadStatus.READING.value
                6 -> book.isCanLocalUse && book.isOver
                // Ordinals 7 to 9 repeat the tests of 4 to 6 exactly.
                7 -> book.isCanLocalUse && book.readStatus == ReadStatus.UNREAD.value
                8 -> book.isCanLocalUse && book.readStatus == ReadStatus.READING.value
                9 -> book.isCanLocalUse && book.isOver
                // Only-local or upload-waiting books pass whatever their isCanLocalUse value.
                10 -> book.isOnlyLocal || book.isUploadWait
                11 -> book.isCloud
                else -> true
            }
        })
    }
}
