/*
 * Renumbers and relinks a book's full chapter list in place. It then replaces the in-memory
 * chapter list and that book's database rows with the result.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookChapterEntity
import app.database.schema.AppDatabaseHolder

/**
 * PDF 书籍章节持久化任务。
 *
 * 把全量章节重新整理为稳定的章节链：
 * 重新编号、把为空或以 "pdf_" 开头的章节地址改为 "pdf_chapter_<序号>"、重建 nextChapterUrl，
 * 然后刷新内存章节缓存、为当前书籍重建分段，最后重写数据库中该书的章节。
 *
 * 首个章节没有 bookId 时不做任何处理。
 */
class SaveChaptersTask(
    private val chapters: List<BookChapterEntity>
) {

    fun execute() {
        val book = chapters.firstOrNull()
        // The book id is taken from the first chapter only; later chapters are not checked against
        // it.
        val bookId = book?.bookId.orEmpty()
        if (bookId.isEmpty()) {
            return
        }

        val persistedChapters = ArrayList<BookChapterEntity>(chapters.size)
        chapters.forEachIndexed { index, chapter ->
            chapter.chapterNo = index
            // For example, at index 3 an empty URL or "pdf_old" becomes "pdf_chapter_3", while any
            // other URL is kept as is.
            if (chapter.chapterUrl.isEmpty() || chapter.chapterUrl.startsWith("pdf_")) {
                chapter.chapterUrl = "pdf_chapter_$index"
            }
            // Links are cleared here because they need every chapter's final URL, which exists
            // only after this pass.
            chapter.nextChapterUrl = ""
            persistedChapters += chapter
        }

        // The last chapter gets an empty nextChapterUrl through getOrNull.
        persistedChapters.forEachIndexed { index, chapter ->
            chapter.nextChapterUrl = persistedChapters.getOrNull(index + 1)?.chapterUrl.orEmpty()
        }

        ReadPositionManager.chapters.clear()
        ReadPositionManager.chapters.addAll(persistedChapters)

        ReadPositionManager.currentBook?.let { current ->
            ReadPositionManager.rebuildSegments(current)
        }

        // The book's old rows are deleted before the renumbered list is inserted.
        AppDatabaseHolder.getDatabase().bookChapterDao.deleteAllByBook(bookId)
        AppDatabaseHolder.getDatabase().bookChapterDao.insertList(persistedChapters)
    }
}
