/*
 * Builds the previous chapter's layout, then stores it as ReadPageManager2.prevLayout on the main
 * thread. It returns early when there is no previous chapter.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadPrevChapterLayout(book: BookEntity){
    val entity = ReadPositionManager.getChapterByOffset(-1)?:return
    val tempLayout =  ReadPageManager2.createLayout(book,entity)
    withContext(Dispatchers.Main) {
        // The position may have moved while the layout was being built. If offset -1 no longer
        // points at this chapter, the layout is logged and discarded, so prevLayout never holds a
        // neighbour of an old position.
        if (!ReadPositionManager.isChapterAt(-1,entity.id)) {
            ReadPositionManager.logState(
                "loadPrevChapter drop stale",
                "targetChapter=${entity.id}/${entity.chapterNo}/${entity.title} layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)}"
            )
            return@withContext
        }
        ReadPositionManager.logState("loadPrevChapter apply", "layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)}")
        ReadPageManager2.prevLayout = tempLayout
    }
}
