/*
 * Searches the current book's chapters for a keyword and reports the results through block on the
 * main thread. Chapters come from the database. processInChunks receives the chapter count,
 * pageIndex, the view model's pageSize, a chunk size of 6 and three lambdas. KeywordChapterFilter
 * filters chapters, ChapterSearchContinuation searches them, and SearchEmitLambda handles interim
 * reporting; all three share one models list.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.data.book.SearchModel
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager

import app.database.schema.AppDatabaseHolder

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchPagesLambda(
    private val pageIndex: Int,
    private val viewModel: BookPageViewModel,
    private val block: suspend (Int, List<SearchModel>) -> Unit,
    private val keyword: String
) {
    suspend operator fun invoke() {
        val htmlSpanner = ReadPageManager2.htmlSpanner
        val book = ReadPositionManager.bookData.value
        val models = ArrayList<SearchModel>()
        val chapters = book?.let {
            AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(it.id)
        }
        // With no book or no chapters, block receives pageIndex and an empty list.
        if (book == null || chapters == null) {
            withContext(Dispatchers.Main) {
                block(pageIndex, models)
            }
            return
        }

        val chapterList = chapters.toMutableList()
        val filterChapter: suspend (Int) -> Boolean = { KeywordChapterFilter(book, chapterList, keyword, it) }
        // The fresh refs start at a count of 0 and a time of 0, so the first non-empty result can
        // be emitted at once.
        val emitResults = SearchEmitLambda(models, Ref.IntRef(), Ref.LongRef(), block)
        val searchChapter: suspend (Int) -> Int = { ChapterSearchContinuation(models, book, chapterList, htmlSpanner, keyword, it) }
        val last = processInChunks(
            chapters.size, pageIndex, viewModel.pageSize, 6,
            searchChapter,
            filterChapter,
            emitResults
        )
        // The final call passes the index returned by processInChunks together with every model
        // gathered.
        withContext(Dispatchers.Main) {
            block(last, models)
        }
    }
}
