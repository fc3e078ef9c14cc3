package com.galletia.zsread.modules.website

import android.view.View
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.server.internal.Page

/**
 * The value's type depends on kind: a View for 0, a WebsiteGroupBean for 1, a Page otherwise. A
 * mismatch throws ClassCastException.
 */
class WebsiteHistoryCallback(val activity: WebsiteHistoryActivity, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> WebsiteHistoryActivity.onDeleteClicked(activity, value as View)
            1 -> WebsiteHistoryActivity.onSaveGroupSuccess(activity, value as WebsiteGroupBean)
            else -> {
                // Without any website group the user has to create one first
                if ((value as Page).list.isEmpty()) {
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
