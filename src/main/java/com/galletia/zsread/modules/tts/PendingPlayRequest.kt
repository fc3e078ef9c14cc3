/*
 * Bundles the book, chapter content, start position and pause flag for a deferred playback start.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookEntity

data class PendingPlayRequest(
    val book: BookEntity,
    val chapterContent: ChapterContent,
    val startPos: Int,
    val startPaused: Boolean
)
