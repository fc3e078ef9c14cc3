/*
 * Builds and shows one of three dialogs for a single website, picked by kind, each attached to the
 * activity's fragment manager. The class only assembles and displays the dialogs. Confirm buttons
 * and callbacks hand their follow-up work to separate handler objects built from the activity, the
 * website or the dialog itself. Every branch returns Unit.
 */
package com.galletia.zsread.modules.website

import android.os.Bundle
import app.click.ClickHandler
import com.google.android.gms.internal.mlkit_common.F6_2
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.modules.book.adapter.ArchiveSelection
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.modules.dialog.BookWebsiteGroupDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditWebsiteDialog

/**
 * Website actions: 0 edits the website, 1 moves it to a group, anything else asks to delete it.
 */
class WebsiteDialogAction(
    val activity: WebsiteActivity,
    val website: IWebsite,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The cast to WebsiteBean throws ClassCastException when the website is any other
                // IWebsite implementation.
                val dialog = F6_2.a(
                    activity.supportFragmentManager,
                    "编辑网站",
                    website as WebsiteBean,
                    activity.websiteGroup,
                    activity.websiteGroupList
                )
                EditWebsiteDialog.resetCancel(dialog)
                // The confirm handler gets both the dialog and the activity, with kind 1.
                dialog.setConfirmAction("确定", WebsiteDialogRunnable(dialog, activity, 1))
            }
            1 -> {
                val dialog = BookWebsiteGroupDialog()
                val bundle = Bundle()
                bundle.putString("title", "网站分组到")
                bundle.putString("select", "")
                dialog.setArguments(bundle)
                // A failing show is only printed, so the callbacks below are still attached even
                // if the dialog never appeared.
                try {
                    dialog.show(activity.supportFragmentManager, "WebsiteGroupDialog")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Both callbacks are bound as method references after show, using fresh handler
                // objects.
                dialog.pageCallback = ArchiveSelection(website, activity, 24)::invoke
                dialog.retryCallback = ClickHandler(activity, website, dialog, 15)::invoke
            }
            else -> {
                val dialog = DialogManager.showAlert(activity.supportFragmentManager, false)
                dialog.setDialogTitle("删除网站")
                // The URL is quoted inside the confirmation message.
                dialog.setMessage("确认删除\"" + website.url + "\"吗？")
                dialog.setConfirmButton("删除", ActionDispatchRunnable(activity, website, 12))
            }
        }
        // Unit is returned to satisfy the () -> Any signature.
        return Unit
    }
}
