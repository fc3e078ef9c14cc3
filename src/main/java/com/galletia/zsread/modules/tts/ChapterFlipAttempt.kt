/*
 * Holds an optional target chapter and whether the reader is alive.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookChapterEntity

data class ChapterFlipAttempt(
    val target: BookChapterEntity?,
    val readerAlive: Boolean,
)
