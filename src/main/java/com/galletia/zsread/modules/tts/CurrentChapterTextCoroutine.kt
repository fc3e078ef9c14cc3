/*
 * Returns the current layout's text only when it belongs to the requested chapter.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.modules.book.manager.ReadPageManager2

internal fun ChapterLoader.currentChapterText(chapterId: String): String? {
    val layout = ReadPageManager2.currentLayout ?: return null
    // A different chapter on screen yields null.
    if (layout.chapterId != chapterId) return null
    return layout.text?.toString()
}
