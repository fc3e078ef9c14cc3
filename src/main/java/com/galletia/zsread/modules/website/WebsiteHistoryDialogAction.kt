/*
 * Handles actions on one history entry. Kind 0 stores a new WebsiteBean on the activity, then
 * requests the website group page and passes the result to WebsiteHistoryCallback. Any other kind
 * asks for confirmation before deleting.
 */
package com.galletia.zsread.modules.website

import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.server.repo.BookApi

class WebsiteHistoryDialogAction(
    val activity: WebsiteHistoryActivity,
    val website: IWebsite,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Only the name and url are carried into the new bean.
                activity.addWebsite = WebsiteBean(website.name, website.url)
                // bindSubscribe is an extension declared in BaseActivity; only the result callback is passed
                activity.run {
                    // Kind 2 lands in the callback's single else branch.
                    BookApi.pageWebsiteGroup().bindSubscribe(doNext = { WebsiteHistoryCallback(this, 2)(it) })
                }
            }
            else -> {
                val dialog = DialogManager.showAlert(activity.supportFragmentManager, false)
                dialog.setDialogTitle("删除网站")
                dialog.setMessage("确认删除\"" + website.url + "\"吗？")
                dialog.setConfirmButton("删除", ActionDispatchRunnable(activity, website, 15))
            }
        }
        return Unit
    }
}
