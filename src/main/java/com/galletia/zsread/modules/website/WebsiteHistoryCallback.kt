package com.galletia.zsread.modules.website

import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.server.internal.Page

/**
 * Takes the page of website groups. (Its other kinds called activity members that no class has,
 * and nothing constructed them.)
 */
class WebsiteHistoryCallback(val activity: WebsiteHistoryActivity, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            else -> {
                // Without any website group the user has to create one first
                if ((value as Page<WebsiteGroupBean>).list.isEmpty()) {
                    activity.addWebsiteGroup()
                } else {
                    // value is smart-cast to Page by the isEmpty check above.
                    activity.addWebsite("添加网站", value.list)
                }
                Unit
            }
        }
    }
}
