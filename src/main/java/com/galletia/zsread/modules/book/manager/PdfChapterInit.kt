package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity

/**
 * Installs the chapter list of a PDF book and restores its read position.
 */
class PdfChapterInit(
    private val chapters: List<BookChapterEntity>,
    private val book: BookEntity
) {
    fun run() {
        // Clearing first replaces any earlier chapter list instead of appending to it.
        ReadPositionManager.chapters.clear()
        ReadPositionManager.chapters.addAll(chapters)
        ReadPositionManager.rebuildSegments(book)
        ReadPositionManager.bookData.value = book
        // The page count starts again at 0 for this book before its progress is restored.
        ReadPositionManager.pdfPageCount = 0
        ReadPositionManager.restoreProgress(book, "initPdf")
    }
}
