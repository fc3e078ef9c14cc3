/*
 * Holds a book id string together with two integers: chapter number and page offset.
 */
package com.galletia.zsread.event.bean

data class JumpChapterPageEvent(val bookId: String, val chapterNo: Int, val chapterOffsetPage: Int)
