/*
 * Runs one action for BookGroupManagerDialog, chosen by kind. Kind 0 runs onCancel and dismisses,
 * kind 1 opens the group-creation dialog, and any other kind appends a received group to the
 * adapter.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.utils.BookGroupDialogHelper

class BookGroupDialogAction(val owner: BookGroupManagerDialog, val kind: Int) : (Any) -> Unit {

    override operator fun invoke(input: Any) {
        when (kind) {
            0 -> {
                owner.onCancel?.run()
                owner.dismissAllowingStateLoss()
            }
            1 -> {
                val helper = owner.dialogHelper.value as BookGroupDialogHelper
                // The callback is a kind-2 action, so a group handed back to it falls into the
                // else branch and is appended.
                helper.showBookGroupDialog(owner.childFragmentManager, null, BookGroupDialogAction(owner, 2))
            }
            else -> {
                // Input must be a BookGroupEntity, or the cast throws ClassCastException.
                val group = input as BookGroupEntity

                owner.groupAdapter?.appendData(group)
            }
        }
    }
}
