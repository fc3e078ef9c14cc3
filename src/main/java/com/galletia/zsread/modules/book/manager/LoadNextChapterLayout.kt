/*
 * Builds the next chapter's layout off the main thread and applies it on the main thread, doing
 * nothing when no next chapter exists.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadNextChapterLayout(book: BookEntity){
    val entity = ReadPositionManager.getChapterByOffset(1)?:return
    val tempLayout =  ReadPageManager2.createLayout(book,entity)
    withContext(Dispatchers.Main) {

        applyNextChapter(entity, tempLayout)
    }
}
