package com.galletia.zsread.modules.website

import android.view.View
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.server.internal.Page

class MyFavoriteHandler(
    val activity: MyFavoriteActivity,
    val actionId: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Each action id expects a specific argument type. A mismatched p1 throws
        // ClassCastException at the cast.
        return when (actionId) {
            0 -> {
                val p1Boolean = p1 as Boolean
                MyFavoriteActivity.onDeleteWebsiteDone(activity, p1Boolean)
            }
            1 -> MyFavoriteActivity.onDeleteClick(activity, p1 as View)
            2 -> MyFavoriteActivity.onRefreshFailed(activity, p1 as ErrorBean)
            3 -> MyFavoriteActivity.onWebsitePageLoaded(activity, p1 as Page)
            4 -> {
                val p1Boolean = p1 as Boolean
                MyFavoriteActivity.onDeleteWebsiteListDone(activity, p1Boolean)
            }
            else -> {
                val page = p1 as Page
                val list = page.list
                // With no groups on the page, the user is sent to create a group first. Otherwise,
                // the add-website dialog opens with the existing groups.
                if (list.isEmpty()) activity.addWebsiteGroup()
                else activity.addWebsite("添加网站", list)
                Unit
            }
        }
    }
}
