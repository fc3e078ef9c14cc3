package com.galletia.zsread.modules.book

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
