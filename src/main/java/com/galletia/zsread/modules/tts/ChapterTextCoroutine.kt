package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookChapterEntity

/**
 * ZSAudioManager.buildSegments does all segmenting; chapter and text pass through unchanged.
 */
internal fun ChapterLoader.chapterText(chapter: BookChapterEntity, text: String) =
    ZSAudioManager.buildSegments(chapter, text)
