/*
 * Handles a loaded page of website groups: with none, it asks the activity to create a group;
 * otherwise it opens the add-website dialog offering those groups.
 */
package com.galletia.zsread.modules.website

import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.server.internal.Page

class MyFavoriteHandler(
    val activity: MyFavoriteActivity,
    val actionId: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Every actionId reaches this one branch.
        return when (actionId) {
            else -> {
                val page = p1 as Page<WebsiteGroupBean>
                val list = page.list
                if (list.isEmpty()) activity.addWebsiteGroup()
                else activity.addWebsite("添加网站", list)
                Unit
            }
        }
    }
}
