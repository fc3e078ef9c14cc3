package com.galletia.zsread.modules.book.manager

/**
 * Immutable progress snapshot for a chapter position, with page-progress text, a total read value
 * and a modify time.
 */
data class ProgressEntry(
    val chapter: Int,
    val chapterName: String,
    val chapterIndex: Int,
    val totalPageProgress: String,
    val totalReadProgress: Double,
    val modifyTime: Long
)
