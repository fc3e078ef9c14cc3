/*
 * Reacts to taps on website rows. onWebsiteClick fills the activity's popup with menu items and
 * shows it next to the tapped view, while onWebsiteSelect opens the site in the browser. Mode 0
 * serves MyFavoriteActivity and any other mode serves WebsiteHistoryActivity; the activity is cast
 * on each call, so a wrong pairing fails with ClassCastException. Each menu item holds its own
 * action object, and that action runs only when the item is picked.
 */
package com.galletia.zsread.modules.website

import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R
import com.galletia.zsread.data.local.MenuItem
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.modules.base.BaseActivity
import app.ui.click.UpdateSpeedContinuation
import com.galletia.zsread.modules.browser.BrowserLauncher

/**
 * 菜单监听
 */
class WebsiteMenuListener(val activity: BaseActivity<*>, val mode: Int) : UpdateSpeedContinuation {

    override fun onWebsiteClick(view: View, data: IWebsite) {
        when (mode) {
            0 -> {
                activity as MyFavoriteActivity
                // There are four entries, by icon: edit, add-into, copy-link and delete. Edit, add
                // and delete share WebsiteMenuAction with types 0, 1 and 2, and type 2 reaches its
                // delete branch.
                val list = listOf(
                    MenuItem(R.drawable.ic_edit, "\u7f16\u8f91", WebsiteMenuAction(activity, data, 0)),
                    MenuItem(R.drawable.ic_add_into, "\u6dfb\u52a0\u5230", WebsiteMenuAction(activity, data, 1)),
                    MenuItem(R.drawable.ic_copy_link, "\u590d\u5236\u94fe\u63a5", CopyUrlAction(data, 0)),
                    MenuItem(R.drawable.ic_delete, "\u5220\u9664", WebsiteMenuAction(activity, data, 2))
                )
                // The popup belongs to the activity rather than to the row, so its items are
                // replaced on every request before it is shown.
                activity.popup.adapter.setNewData(list)
                activity.popup.showAt(-j4_2.a(5), view)
            }
            else -> {
                activity as WebsiteHistoryActivity
                // History rows get three entries with no edit. CopyUrlAction takes code 2 here
                // instead of the 0 used for favorites.
                val list = listOf(
                    MenuItem(R.drawable.ic_add_into, "\u6dfb\u52a0\u5230", WebsiteHistoryDialogAction(activity, data, 0)),
                    MenuItem(R.drawable.ic_copy_link, "\u590d\u5236\u94fe\u63a5", CopyUrlAction(data, 2)),
                    MenuItem(R.drawable.ic_delete, "\u5220\u9664", WebsiteHistoryDialogAction(activity, data, 1))
                )
                activity.popup.adapter.setNewData(list)
                activity.popup.showAt(-j4_2.a(5), view)
            }
        }
    }

    /**
     * Both branches launch the browser with the site's url and name. The only difference is the
     * cast, which throws when activity does not match mode.
     */
    override fun onWebsiteSelect(data: IWebsite) {
        when (mode) {
            0 -> {
                activity as MyFavoriteActivity
                BrowserLauncher.startBrowser(activity.activityThis, data.url, data.name)
            }
            else -> {
                activity as WebsiteHistoryActivity
                BrowserLauncher.startBrowser(activity.activityThis, data.url, data.name)
            }
        }
    }

}
