/*
 * Runs one entry of a favorite website's popup menu, chosen by type: 0 opens an edit dialog, 1
 * loads website groups so the site can be added to one, and any other value asks for confirmation
 * before deleting. Each instance is a () -> Unit bound to one MyFavoriteActivity and one IWebsite.
 * WebsiteMenuListener builds these when the menu is shown, and each runs only when its item is
 * picked.
 */
package com.galletia.zsread.modules.website

import com.google.android.gms.internal.mlkit_common.F6_2
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditWebsiteDialog
import com.galletia.zsread.server.repo.BookApi

/**
 * 网站菜单操作
 */
class WebsiteMenuAction(
    val activity: MyFavoriteActivity,
    val website: IWebsite,
    val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {//编辑
                // Editing is not opened while the list is refreshing.
                if (activity.binding.refreshLayout.isRefreshing) {
                    return
                }
                val dialog = F6_2.a(activity.supportFragmentManager, "\u7f16\u8f91\u7f51\u7ad9", website, null, null)
                EditWebsiteDialog.resetCancel(dialog)
                // The confirm button hands the dialog and the activity to MyFavoriteDialogRunnable
                // with code 1.
                dialog.setConfirmAction("\u786e\u5b9a", MyFavoriteDialogRunnable(dialog, activity, 1))
            }
            1 -> {//添加到分组
                // A new WebsiteBean with the site's name and url is stored on the activity before
                // the request. The response handler, MyFavoriteHandler mode 5, receives only the
                // group page.
                activity.addWebsite = WebsiteBean(website.name, website.url)
                with(activity) {
                    BookApi.pageWebsiteGroup().bindSubscribe(doNext = { MyFavoriteHandler(activity, 5)(it) })
                }
            }
            else -> {//删除
                val dialog = DialogManager.showAlert(activity.supportFragmentManager, false)
                dialog.setDialogTitle("\u5220\u9664\u7f51\u7ad9")
                dialog.setMessage("\u786e\u8ba4\u5220\u9664\"" + website.url + "\"\u5417\uff1f")
                // ActionDispatchRunnable code 9 carries the activity and the site to the delete
                // step, which runs when the button is pressed.
                dialog.setConfirmButton("\u5220\u9664", ActionDispatchRunnable(activity, website, 9))
            }
        }
    }

}
