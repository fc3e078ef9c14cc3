package com.galletia.zsread.modules.book

import com.galletia.zsread.data.book.SearchModel
import com.galletia.zsread.modules.book.manager.BookContentManager
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.utils.KeywordSearchCollector
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Hits of one page of a full-text search. */
const val PAGE_SIZE = 20

/** The most hits one search lists. */
const val AD_SEARCH_MAX_COUNT = 1000

/** Receives one page of full-text search hits. */
fun interface SearchCallback {
    fun onResult(results: List<SearchModel>)
}

/**
 * Full-text search in the open book: the hits of [keyword] in chapter order, handed out a page at
 * a time. Chapters are scanned only as far as a page needs, and the hits found so far are kept
 * for the next page of the same search. One search runs at a time, and a chapter's hits are kept
 * only once it is scanned whole: a search cancelled by a newer one (the user searching again)
 * leaves no part of a chapter behind to be listed twice, and hands out no page.
 */
class AppDatabaseManager {
    private var searchKey = ""
    private val hits = ArrayList<SearchModel>()
    private var nextChapter = 0
    private val lock = Mutex()

    /**
     * Page [pageIndex] of [pageSize] hits, given to [callback]; returns how many hits the page has,
     * fewer than [pageSize] on the last page. [encrypt] is the search screen's flag for encrypted
     * book content; books that open are never encrypted (BookManager refuses DRM books).
     */
    suspend fun search(
        owner: Any,
        encrypt: Boolean,
        keyword: String,
        pageIndex: Int,
        pageSize: Int,
        callback: SearchCallback
    ): Int = lock.withLock {
        val book = ReadPositionManager.currentBook ?: return@withLock 0.also { callback.onResult(emptyList()) }
        val chapters = ReadPositionManager.chapters.toList()
        val key = "${book.id}|$keyword"
        if (key != searchKey) {
            searchKey = key
            hits.clear()
            nextChapter = 0
        }
        val wanted = (pageIndex + 1) * pageSize
        coroutineScope {
            while (hits.size < wanted && nextChapter < chapters.size) {
                val content = BookContentManager.obtainCurrentChapterContent(
                    book, chapters[nextChapter], ReadPageManager2.htmlSpanner
                )
                val found = ArrayList<SearchModel>()
                KeywordSearchCollector.collect(this, nextChapter, content, keyword, found)
                hits.addAll(found)
                nextChapter++
            }
        }
        val page = hits.drop(pageIndex * pageSize).take(pageSize)
        currentCoroutineContext().ensureActive()
        callback.onResult(page)
        page.size
    }

    companion object {
        val instance: AppDatabaseManager by lazy { AppDatabaseManager() }
    }
}
