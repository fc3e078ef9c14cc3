/*
 * Serves as one click callback for BookGroupDialog, with kind picking the action. Kind 0 runs
 * onCancel if it is set and dismisses the dialog. Kind 1 opens the group picker through the
 * dialog's BookGroupDialogHelper with a kind-2 listener, and any other kind treats the clicked
 * item as the chosen group.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.utils.BookGroupDialogHelper

class GroupDialogClickListener(
    private val dialog: BookGroupDialog,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(target: Any) {
        if (this.kind == 0) {
            val onCancel = this.dialog.onCancel
            if (onCancel != null) {
                onCancel.run()
            }
            this.dialog.dismissAllowingStateLoss()
        } else if (this.kind == 1) {
            (this.dialog.authHelper.value as BookGroupDialogHelper).showBookGroupDialog(
                this.dialog.childFragmentManager,
                null,
                GroupDialogClickListener(this.dialog, 2)
            )
        } else {
            // The target must be a BookGroupEntity or this cast throws; onSelect gets true as its
            // second argument before the dialog closes.
            val bookGroup = target as BookGroupEntity
            this.dialog.onSelect.invoke(bookGroup, true)
            this.dialog.dismissAllowingStateLoss()
        }
    }
}
