/*
 * Applies one search result to SearchContentActivity. An online result with more pages moves
 * pageIndex forward. Because each result is the whole list so far, a load-more call appends only
 * the entries past emittedFromSearch, while other calls replace the adapter data. The empty or
 * content view is chosen last.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.modules.base.adapter.isNullOrEmpty
import com.galletia.zsread.data.book.SearchModel

internal class SearchResultHandler(private val activity: SearchContentActivity, private val loadMore: Boolean) {

    internal suspend operator fun invoke(isOnline:Boolean, canLoadMore:Boolean, pageIndex:Int, list:List<SearchModel>) {
        if (isOnline && canLoadMore) {
            activity.pageIndex = pageIndex+1
        }
        if (loadMore) {
            // Example: with emittedFromSearch 20 and 35 hits, entries 20 to 34 are appended and 35
            // is recorded. A list no longer than 20 appends nothing.
            activity.contentAdapter?.addAllData(
                if (list.size > activity.emittedFromSearch)
                    list.subList(activity.emittedFromSearch, list.size)
                else
                    emptyList()
            )
            activity.emittedFromSearch = list.size
            if (isOnline) {
                activity.lastSearchHasMore =
                    if (!canLoadMore)
                        false
                    else
                        list.isNotEmpty()
                activity.contentAdapter?.setLoadMoreEnd(activity.lastSearchHasMore)
            }
        } else {
            activity.contentAdapter?.setNewData(list.toMutableList())
            if (isOnline) {
                activity.lastSearchHasMore = canLoadMore
                activity.contentAdapter?.setLoadMoreEnd(activity.lastSearchHasMore)
            }
        }
        if (activity.contentAdapter.isNullOrEmpty())
            activity.showEmptyData(null)
        else
            activity.showContent()
    }

}
