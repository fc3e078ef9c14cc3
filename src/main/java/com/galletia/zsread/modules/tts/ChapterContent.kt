/*
 * Pairs a chapter with its raw text and segment list, and finds which segment covers a character
 * position.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookChapterEntity

class ChapterContent(
    val chapter: BookChapterEntity,
    val rawContent: String,
    val segments: List<PContent>
) {
    fun findSegmentIndex(charPos: Int): Int {
        // Ranges are half-open, so with [0,40) and [40,90) a charPos of 40 gives 1; no match, or
        // an empty list, returns 0 rather than -1.
        val index = segments.indexOfFirst { it.index <= charPos && charPos < it.endIndex }
        return if (index >= 0) index else 0
    }

    companion object {
        val PUNCTUATION_CHARS = linkedSetOf('\u3002', '.', '\uff1f', '?', '\uff01', '!', '\uff1b', ';', '\uff1a', ':', '\uff0c', ',', '\u3001')
    }
}
