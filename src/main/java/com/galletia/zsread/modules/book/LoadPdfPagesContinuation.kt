/*
 * Saves PDF reading progress for ReadPositionManager's current page index out of nbPages. If the
 * shared chapter list is empty, it first fills the list with chapters parsed from the book and the
 * activity's pdfContent view, switching to the Default dispatcher to replace the list.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadPageManager
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPdfPagesContinuation(
    book: com.galletia.zsread.database.entity.BookEntity,
    activity: ViewPdfActivity,
    nbPages: Int
) {
    // An empty list is what triggers parsing, so a PDF whose parse yields no chapters is parsed
    // again on every call.
    if (ReadPositionManager.chapters.isEmpty()) {
        val chapters = ReadPageManager.parsePdfChapters(book, activity.binding.pdfContent)
        withContext(Dispatchers.Default) {
            ReadPositionManager.chapters.clear()
            ReadPositionManager.chapters.addAll(chapters)
        }
        // 处理完成后，再继续正常流程：保存进度
        ReadPositionManager.updatePageProgress(ReadPositionManager.pageIndex, nbPages)
        return
    }
    // 无需处理目录，直接保存进度
    ReadPositionManager.updatePageProgress(ReadPositionManager.pageIndex, nbPages)
}
