/*
 * Data class pairing a book id with a Boolean upload flag, both immutable.
 */
package com.galletia.zsread.event.bean

data class BookUploadEvent(
        val bookId: String,
        val upload: Boolean
)
