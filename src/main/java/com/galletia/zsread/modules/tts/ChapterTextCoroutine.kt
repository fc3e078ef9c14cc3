package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookChapterEntity

/**
 * SpeechTextBuilder does all segmenting; chapter and text pass through unchanged.
 */
internal fun TtsForegroundService.chapterText(chapter: BookChapterEntity, text: String) =
    SpeechTextBuilder.buildSegments(chapter, text)
