package com.galletia.zsread.modules.website

import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean

/**
 * Rechecks the adapter for the empty state. (Its other kinds called activity members that no class
 * has, and nothing constructed them.)
 */
class WebsiteHistoryAction(val activity: WebsiteHistoryActivity, val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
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
