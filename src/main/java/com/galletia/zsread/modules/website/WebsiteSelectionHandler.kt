/*
 * Subclasses WebsiteAdapter to route its list callbacks to the hosting screen, with mode choosing
 * the screen: 0 is MyFavoriteActivity, 1 is WebsiteActivity and any other value is
 * WebsiteHistoryActivity. Only the selection-change callback acts in every mode; edit start, the
 * item menu and item clicks act only in mode 1 and do nothing otherwise. selectIds goes to the
 * superclass, but the header counts read the activity's own selectIds and websiteAdapter. The
 * header is therefore correct only when these track the same selection.
 */
package com.galletia.zsread.modules.website

import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R
import com.galletia.zsread.data.local.MenuItem
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.browser.BrowserLauncher
import app.website.WebsiteAdapter

/**
 * 网站列表
 */
class WebsiteSelectionHandler(
    val activity: BaseActivity<*>,
    selectIds: LinkedHashSet<String>,
    val mode: Int
) : WebsiteAdapter(selectIds) {

    /**
     * Only WebsiteActivity switches on its edit layout when editing starts; the other modes leave
     * the screen unchanged.
     */
    override fun onEditStart() {
        when (mode) {
            0 -> {
            }
            1 -> {
                activity as WebsiteActivity
                activity.setEditLayout(true)
            }
            else -> {
            }
        }
    }

    private fun onSelectionCleared() {}

    private fun onEditCleared() {}

    /**
     * Rebuilds the title bar after each selection change. The three branches differ only in the
     * activity type the cast expects.
     */
    override fun onSelectChanged() {
        when (mode) {
            0 -> {
                activity as MyFavoriteActivity
                val ids = activity.websiteAdapter?.dataList
                // A null websiteAdapter counts as not all selected. For example, 3 of 3 selected
                // picks the first left label, while 2 of 3, or a null adapter, picks the second.
                if (ids != null && activity.selectIds.size == ids.size) {
                    activity.titleBar.setLeftText("\u53d6\u6d88\u5168\u9009")
                } else {
                    activity.titleBar.setLeftText("\u5168\u9009")
                }
                // The title is the prefix string, then the count, then the suffix. For example, 2
                // selected puts 2 between them.
                activity.titleBar.setTitle(
                    "\u5df2\u9009" + activity.selectIds.size + "\u4e2a"
                )
            }
            1 -> {
                activity as WebsiteActivity
                val ids = activity.websiteAdapter?.dataList
                if (ids != null && activity.selectIds.size == ids.size) {
                    activity.titleBar.setLeftText("\u53d6\u6d88\u5168\u9009")
                } else {
                    activity.titleBar.setLeftText("\u5168\u9009")
                }
                activity.titleBar.setTitle(
                    "\u5df2\u9009" + activity.selectIds.size + "\u4e2a"
                )
            }
            else -> {
                activity as WebsiteHistoryActivity
                val ids = activity.websiteAdapter?.dataList
                if (ids != null && activity.selectIds.size == ids.size) {
                    activity.titleBar.setLeftText("\u53d6\u6d88\u5168\u9009")
                } else {
                    activity.titleBar.setLeftText("\u5168\u9009")
                }
                activity.titleBar.setTitle(
                    "\u5df2\u9009" + activity.selectIds.size + "\u4e2a"
                )
            }
        }
    }

    /**
     * In mode 1, builds a four-entry menu for the website list and shows the activity's popup next
     * to view. Edit, group-into and delete (by icon) use WebsiteDialogAction codes 0, 1 and 2, and
     * copy-link uses CopyUrlAction code 1.
     */
    override fun onItemMenu(view: View, data: IWebsite) {
        when (mode) {
            0 -> {
            }
            1 -> {
                activity as WebsiteActivity
                val list = listOf(
                    MenuItem(R.drawable.ic_edit, "\u7f16\u8f91", WebsiteDialogAction(activity, data, 0)),
                    MenuItem(R.drawable.ic_group_into, "\u5206\u7ec4\u5230", WebsiteDialogAction(activity, data, 1)),
                    MenuItem(R.drawable.ic_copy_link, "\u590d\u5236\u94fe\u63a5", CopyUrlAction(data, 1)),
                    MenuItem(R.drawable.ic_delete, "\u5220\u9664", WebsiteDialogAction(activity, data, 2))
                )
                // The item list is replaced before showing, because the popup is shared by all
                // rows of the activity.
                activity.popup.adapter.setNewData(list)
                activity.popup.showAt(-j4_2.a(5), view)
            }
            else -> {
            }
        }
    }

    /**
     * A plain item click opens the site in the browser only in mode 1.
     */
    override fun onItemClick(data: IWebsite) {
        when (mode) {
            0 -> {
            }
            1 -> {//网站列表
                activity as WebsiteActivity
                BrowserLauncher.startBrowser(activity.activityThis, data.url, data.name)
            }
            else -> {
            }
        }
    }

}
