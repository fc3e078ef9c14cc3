/*
 * Runs a deferred check on the favorites screen: if its adapter holds no items, the empty-data
 * view is shown. Every actionId takes this same path.
 */
package com.galletia.zsread.modules.website

import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean

class MyFavoriteThunk(
    val activity: MyFavoriteActivity,
    val actionId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (actionId) {
            else -> {
                val adapter = activity.myFavoriteAdapter
                if (adapter.isEmpty()) {
                    activity.showEmptyData(ErrorBean(EmptyMiss()))
                }
                Unit
            }
        }
    }
}
