/*
 * Runs one action for BookWebsiteGroupDialog, chosen by kind. Kind 0 cancels and dismisses, and
 * kind 1 opens a 60-character edit dialog whose confirm button goes through
 * ActionDispatchRunnable. Any other kind replaces the adapter's data with the list of a received
 * Page.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.server.internal.Page

class GroupListAction(val owner: BookWebsiteGroupDialog, val kind: Int) : (Any) -> Unit {

    override operator fun invoke(input: Any) {
        when (kind) {
            0 -> {
                owner.onCancel?.run()
                owner.dismissAllowingStateLoss()
            }
            1 -> {
                val createDialog = DialogManager.showEditContentDialog(
                    owner.childFragmentManager,
                    "创建分组",
                    maxLength = 60,
                )
                createDialog.setConfirmAction("创建", ActionDispatchRunnable(owner, createDialog, 0))
            }
            else -> {
                // Input must be a Page, or the cast throws ClassCastException.
                val result = input as Page<*>

                owner.groupAdapter?.setNewData(result.list)
            }
        }
    }
}
