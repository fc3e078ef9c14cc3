/*
 * Carries the books chosen for a batch and an estimated size in bytes.
 */
package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.database.entity.BookEntity

data class BookBatchPreparation(
    val books: List<BookEntity>,
    val estimatedBytes: Long
)
