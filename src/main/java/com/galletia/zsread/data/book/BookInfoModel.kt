/*
 * Holds one book's identity, timestamps and reading progress; every field has a default, and
 * reading fields, name and author stay mutable.
 */
package com.galletia.zsread.data.book

/**
 *  desc   : Book info model.
 */
data class BookInfoModel(
    val id: String = "",

    val bookId: Long = 0,

    val cover: String = "",

    val resourceId: String = "",

    val createdTime: Long = 0,

    val updatedTime: Long = 0,

    var readDays: Int = 0,

    var readTime: Long = 0,

    var finishReadTime: Long = 0,

    var isFinishRead: Boolean = false,

    var name: String = "",

    var author: String = ""
) {
    /**
     * The placeholder is created once and shared, so changing its mutable fields affects every
     * caller.
     */
    companion object {
        // Placeholder shown when no book is available
        val empty by lazy { BookInfoModel(name = "--", author = "--") }
    }
}
