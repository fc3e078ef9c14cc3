/*
 * Builds a warm-up queue from the books that findHasRead returns. It keeps at most MAX_BOOKS
 * non-PDF books that have a local path, an existing local file and stored chapters, and adds up to
 * three chapter works for each kept book.
 */
package com.galletia.zsread.modules.book.warmup

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.repository.BookRepository
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.flow.first

/**
 * 从有阅读记录的书中挑选最多 [MAX_BOOKS] 本非 PDF、本地存在且已有章节的书，
 * 为每本生成当前章、下一章、上一章（current + next + prev）的预热工作。
 */
object CandidateSelector {

    private val repository = BookRepository()

    suspend fun collectCandidates(): List<WarmChapterWork> {
        val recentlyRead = repository.findHasRead().first()
        // The sequence is lazy, so once take has accepted MAX_BOOKS books, no further books are
        // queried for chapters.
        val candidates = recentlyRead.asSequence()
            .filter { !it.isPdf }
            .filter { it.bookPath.isNotEmpty() && it.bookPath.length > 0 && it.isLocalExist }
            .filter {
                val chapters: List<BookChapterEntity>? =
                    AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(it.id)
                chapters != null && chapters.isNotEmpty()
            }
            .take(MAX_BOOKS)
            .toList()

        return candidates.flatMap { book ->
            val chapters: List<BookChapterEntity> =
                AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id) ?: emptyList()
            if (chapters.isEmpty()) return@flatMap emptyList()
            // Example: book.chapter 10 with 5 chapters gives centre 4 and candidates 4, 5 and 3.
            // Index 5 is dropped as out of range, so only chapters 4 and 3 remain, and chapter 4
            // is marked as the last chapter.
            val centre = book.chapter.coerceIn(0, chapters.size.coerceAtLeast(1) - 1)
            val indices = listOf(centre, centre + 1, centre - 1)
                .filter { it in chapters.indices }
            indices.map { index ->
                val chapter = chapters[index]
                WarmChapterWork(
                    book = book,
                    chapter = chapter,
                    isLastChapter = index == chapters.lastIndex
                )
            }
        }
    }

    const val MAX_BOOKS = 3
}
