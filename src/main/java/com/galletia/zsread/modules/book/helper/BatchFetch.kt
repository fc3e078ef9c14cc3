package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.CancellationException

/**
 * Runs [action] on each book in turn through BookSyncSource (download through the cloud sync, or
 * save the file to the device) and counts the outcome: a null result is a success, anything else
 * the failure's reason. Each book leaves the state's running set when it is done.
 */
internal suspend fun runBatchFetch(
    books: List<BookEntity>,
    state: ConverterJobState,
    action: BatchAction
): BookBatchSummary {
    var successCount = 0
    val failures = ArrayList<BookBatchFailure>()
    for (book in books) {
        val result: Any? = try {
            BookSyncSource.INSTANCE.fetchContent(book, action)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message?.takeIf { it.isNotBlank() } ?: "操作失败"
        }
        if (result == null) {
            successCount++
        } else {
            failures.add(BookBatchFailure(book.showName(), result.toString()))
        }
        synchronized(state.finishedJobs) {
            state.finishedJobs.remove(book.id)
        }
    }
    return BookBatchSummary(successCount, failures)
}
