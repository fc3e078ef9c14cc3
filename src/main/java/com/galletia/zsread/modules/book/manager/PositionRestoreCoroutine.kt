/*
 * Passes a requested reading position through to loadChapterDisplay in the same argument order,
 * without switching dispatcher, so it runs in the caller's context.
 */
package com.galletia.zsread.modules.book.manager

internal object PositionRestoreCoroutine {
    suspend fun run(chapterNo: Int, offsetWord: Int, offsetPage: Int,
                    positionLast: Boolean, currentChapterOnly: Boolean,
                    snippet: String, anchorId: String) {
        ReadPositionManager.loadChapterDisplay(
            chapterNo, offsetWord, offsetPage, positionLast,
            currentChapterOnly, snippet, anchorId
        )
    }
}
