/*
 * Sort entry for a finished book whose equality and hash use bookId only, so a set keeps one entry
 * per book whatever its overTime.
 */
package com.galletia.zsread.config.time

/** 已读完书籍的排序项，只按 [bookId] 判断是否相同 */
data class OverSort(val bookId: Long, val overTime: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OverSort
        return bookId == other.bookId
    }

    override fun hashCode(): Int = bookId.hashCode()
}
