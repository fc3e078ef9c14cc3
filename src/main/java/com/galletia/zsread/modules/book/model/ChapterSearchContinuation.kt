/*
 * Loads chapter `it` through BookContentManager.obtainCurrentChapterContent using the given
 * spanner, then on Dispatchers.Default hands the index, content, keyword and the shared models
 * list to KeywordSearchCollector.collect. Returns models.size after that call, which reflects
 * whatever has been added to the list, across calls when the list is reused.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.data.book.SearchModel
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.BookContentManager
import com.galletia.zsread.utils.KeywordSearchCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.nightwhistler.htmlspanner.HtmlSpanner

suspend fun ChapterSearchContinuation(models: MutableList<SearchModel>, book: BookEntity, chapters: MutableList<BookChapterEntity>, spanner: HtmlSpanner, keyword: String, it: Int): Int {
    val content = BookContentManager.obtainCurrentChapterContent(book, chapters[it], spanner)
    withContext(Dispatchers.Default) {
        KeywordSearchCollector.collect(this, it, content, keyword, models)
    }
    return models.size
}
