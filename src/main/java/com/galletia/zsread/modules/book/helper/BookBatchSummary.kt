/*
 * Holds the success count and the failures of a finished batch.
 */
package com.galletia.zsread.modules.book.helper

data class BookBatchSummary(
    val successCount: Int,
    val failures: List<BookBatchFailure>
)
