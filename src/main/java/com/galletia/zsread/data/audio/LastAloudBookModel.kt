/*
 * Stores where a book was last read aloud, and counts as empty when either name is blank.
 */
package com.galletia.zsread.data.audio

data class LastAloudBookModel(
    var bookName: String = "",

    var userName: String = "",

    var chapterIndex: Int = 0,

    var chapterPosition: Int = 0
) {
    fun isEmpty(): Boolean {
        return bookName.isEmpty() || userName.isEmpty()
    }
}
