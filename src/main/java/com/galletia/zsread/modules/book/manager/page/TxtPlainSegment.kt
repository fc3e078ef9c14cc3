/*
 * Pairs a piece of text with a base offset into the chapter source.
 */
package com.galletia.zsread.modules.book.manager.page

data class TxtPlainSegment(
    val text: CharSequence,
    val chapterSourceOffsetBase: Int
)
