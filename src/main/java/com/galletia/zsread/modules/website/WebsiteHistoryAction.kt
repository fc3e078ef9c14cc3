package com.galletia.zsread.modules.website

import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean

/**
 * Kinds 0 to 3 pass through the result of a WebsiteHistoryActivity helper; any other kind rechecks
 * the adapter for the empty state.
 */
class WebsiteHistoryAction(val activity: WebsiteHistoryActivity, val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> WebsiteHistoryActivity.enterEditLayout(activity)
            1 -> WebsiteHistoryActivity.clearHistory(activity)
            2 -> WebsiteHistoryActivity.createPopup(activity)
            3 -> WebsiteHistoryActivity.inflateBinding(activity)
            else -> {
                // Show the empty state once the history list has no entries left
                if (activity.websiteHistoryAdapter.isEmpty()) {
                    activity.showEmptyData(ErrorBean(EmptyMiss()))
                }
                Unit
            }
        }
    }
}
