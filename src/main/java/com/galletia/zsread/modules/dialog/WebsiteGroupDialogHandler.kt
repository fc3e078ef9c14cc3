/*
 * Function object tied to a BookWebsiteGroupManageDialog, where kind picks what invoke does. Kinds
 * 0, 2 and any unknown value cast the argument to Page and load its list into the dialog's
 * contentAdapter. Kind 1 runs onCancel and dismisses the dialog. Kind 3 opens a create-group edit
 * dialog whose confirm button runs ActionDispatchRunnable kind 2.
 */
package com.galletia.zsread.modules.dialog

import android.view.View
import com.galletia.zsread.server.internal.Page

class WebsiteGroupDialogHandler(
    val dialog: BookWebsiteGroupManageDialog,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Throws ClassCastException if the argument passed for this kind is not a Page.
                val page = p1 as Page<*>
                dialog.contentAdapter?.setNewData(page.list)
            }

            1 -> {
                p1 as View
                dialog.onCancel?.run() // 调用保存的回调
                // onCancel runs first, so it still sees the dialog before it is dismissed.
                dialog.dismissAllowingStateLoss()
            }

            2 -> {
                val page = p1 as Page<*>
                dialog.contentAdapter?.setNewData(page.list)
            }

            3 -> {
                p1 as View
                val editDialog = DialogManager.showEditContentDialog(dialog.childFragmentManager, "创建分组")
                // The edit dialog is shown in the child fragment manager, so it belongs to this
                // dialog.
                editDialog.setConfirmAction("创建", ActionDispatchRunnable(dialog, editDialog, 2))
            }

            else -> {
                val page = p1 as Page<*>
                dialog.contentAdapter?.setNewData(page.list)
            }

        }
    }


}
