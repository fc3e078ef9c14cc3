/*
 * Counts the characters of a book whose stored total is 10 or less, skipping PDFs, and writes the
 * sum back to the book record. Chapters come from the database, or from BookManager when none are
 * stored. Each chapter's count is reused from the cache behind l6_2.a(book.id), taken from the
 * chapter's index span for TXT files, or measured from the loaded text. preloadIfShort runs
 * preloadBook in a background scope, and the total is then passed to BookTotalCountUpdater on the
 * main thread.
 */
package com.galletia.zsread.modules.book.manager

import app.database.schema.AppDatabaseHolder
import app.theme.FileUtils2
import com.google.android.gms.internal.mlkit_common.l6_2
import com.galletia.zsread.database.entity.BookEntity
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * 书籍字数预加载 — 扫描所有章节内容累计字数
 *
 * 用于总字数尚未统计（≤10）的书籍精确统计总字数。
 * PDF 和已有总字数（>10）的书籍跳过。
 */
object BookPreloader {
    /**
     * A SupervisorJob keeps one failed preload from cancelling the others in this scope.
     */
    private val preloadJob = SupervisorJob()
    private val preloadScope = CoroutineScope(preloadJob)
    val processingBooks = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    val mutex = Mutex()

    suspend fun preloadBook(bookId: String) {
        val book = AppDatabaseHolder.getDatabase().bookDao.findById(bookId) ?: return
        if (book.isPdf) return
        // Only books whose total count is not yet known (≤10)
        if (book.bookTotalCount > 10) return

        // Get chapters from the database first, else load them
        var chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(bookId).orEmpty()
        if (chapters.isEmpty()) {
            chapters = BookManager.getChapters(book)
            if (chapters.isEmpty()) return
        }

        val isTxt = FileUtils2.isTxtFile(book.bookPath, book.bookExt)
        var totalWords = 0L

        for (chapter in chapters) {
            // Lets cancellation stop the scan between chapters.
            currentCoroutineContext().ensureActive()
            val cacheKey = "v1_ws2_${chapter.id}"

            val cached = l6_2.a(book.id).getInt(cacheKey, 0)
            val wc = if (cached > 0) {
                cached
            } else if (isTxt) {
                val start = chapter.staIndex
                val end = chapter.endIndex
                // The span is inclusive: start 100 and end 199 give 100, capped at Int.MAX_VALUE.
                // Missing or reversed indexes give 0.
                if (start != null && end != null && end >= start) {
                    (end - start + 1).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                } else 0
            } else {
                val content = BookContentManager.loadChapterText(book, chapter)
                max(0, content.text.length)
            }

            // Zero counts are neither cached nor added, so they are measured again on the next
            // run.
            if (wc > 0) {
                if (cached <= 0) {
                    l6_2.a(book.id).putInt(wc, cacheKey)
                }
                totalWords += wc
            }
        }

        // A sum of 10 or less is not stored, so the book stays eligible for another preload.
        if (totalWords < 11) return

        // Check if total count needs updating
        if (book.bookTotalCount.toLong() != totalWords) {
            book.bookTotalCount = totalWords.toInt()
            AppDatabaseHolder.getDatabase().bookDao.update(book)
        }

        // This runs even when the stored total already matched.
        withContext(Dispatchers.Main) {
            BookTotalCountUpdater(bookId, totalWords).run()
        }
    }

    fun preloadIfShort(book: BookEntity) {
        if (book.isPdf) return
        if (book.bookTotalCount > 10) return
        val bookId = book.id
        // The launch uses preloadScope, so it does not depend on the caller's lifecycle.
        preloadScope.launch {
            preloadBook(bookId)
        }
    }
}
