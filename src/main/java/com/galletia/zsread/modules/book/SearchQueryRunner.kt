package com.galletia.zsread.modules.book

import com.galletia.zsread.data.book.SearchModel
import com.galletia.zsread.modules.book.model.BookPageViewModel

internal class SearchQueryRunner(
    private val activity: SearchContentActivity,
    private val loadMore: Boolean
) {
    suspend fun run() {
        // A fresh handler per run captures this request's loadMore flag.
        activity.searchModel.searchPages(
            activity.pageIndex,
            activity.keyword,
            SearchResultHandler(activity, loadMore)::invoke
        )
    }
}

/**
 * The keyword hits of the open book up to page [pageIndex] (pages of pageSize), as one growing list: [onResult]
 * gets (paged: true, whether a further page may hold hits, the page, the hits so far).
 */
internal suspend fun BookPageViewModel.searchPages(
    pageIndex: Int,
    keyword: String,
    onResult: suspend (Boolean, Boolean, Int, List<SearchModel>) -> Unit
) {
    val wanted = (pageIndex + 1) * pageSize
    var hits: List<SearchModel> = emptyList()
    AppDatabaseManager.instance.search(this, isEncrypt(), keyword, 0, wanted, SearchCallback { hits = it })
    onResult(true, hits.size >= wanted, pageIndex, hits)
}
