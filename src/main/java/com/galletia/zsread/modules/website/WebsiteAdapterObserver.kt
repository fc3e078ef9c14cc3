/*
 * Watches a list adapter and, on each full data change, syncs the owning screen's title-bar action
 * with whether the list has items. Mode 0 expects target to be a MyFavoriteActivity and any other
 * mode a WebsiteHistoryActivity; a mismatched target throws ClassCastException. When the list is
 * empty, a follow-up action is scheduled through the activity's timeDelay(500L).
 */
package com.galletia.zsread.modules.website

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表监听事件 (its copies of RecyclerView's and ConcatAdapter's own observers are left to
 * androidx, which runs its own)
 */
class WebsiteAdapterObserver(val target: Any, val mode: Int) : RecyclerView.AdapterDataObserver() {

    /**
     * Only onChanged is overridden, so notifyItem range calls leave the title bar as it is.
     */
    override fun onChanged() {
        when (mode) {
            0 -> {//MyFavoriteActivity
                target as MyFavoriteActivity
                target.titleBar.setRightTextVisible(!target.myFavoriteAdapter.isEmpty())
                if (target.myFavoriteAdapter.isEmpty()) {
                    // The empty-list follow-up is MyFavoriteThunk mode 2, created fresh at the
                    // moment the delay fires.
                    target.timeDelay(500L) { MyFavoriteThunk(target, 2)() }
                }
            }
            else -> {//WebsiteHistoryActivity
                target as WebsiteHistoryActivity
                target.titleBar.setRightImageVisible(!target.websiteHistoryAdapter.isEmpty())
                if (target.websiteHistoryAdapter.isEmpty()) {
                    // The history screen uses WebsiteHistoryAction mode 4 as its empty-list
                    // follow-up instead.
                    target.timeDelay(500L) { WebsiteHistoryAction(target, 4)() }
                }
            }
        }
    }
}
