/*
 * Pairs a failed book's name with its reason for the summary dialog.
 */
package com.galletia.zsread.modules.book.helper

data class BookBatchFailure(
    val bookName: String,
    val reason: String
)
