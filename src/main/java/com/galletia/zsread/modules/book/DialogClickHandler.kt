package com.galletia.zsread.modules.book

import com.galletia.zsread.modules.dialog.applyTheme
import android.view.View
import com.galletia.zsread.databinding.DialogBottomConfirmBinding
import com.galletia.zsread.modules.book.fragment.BookmarkFragment
import com.galletia.zsread.modules.book.fragment.NotebookFragment
import com.galletia.zsread.modules.dialog.ConfirmDialog

/**
 * The type code decides the argument's class. Binding branches cast to DialogBottomConfirmBinding,
 * and 12 and 13 cast to View. A mismatch throws ClassCastException.
 */
class DialogClickHandler(val dialog: ConfirmDialog, val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> return BookLabelActivity.onDeleteConfirmed(dialog, p1 as DialogBottomConfirmBinding)
            1 -> return CustomBackTextColorActivity.dismissDeleteDialog(dialog, p1 as DialogBottomConfirmBinding)
            2 -> return CustomBackTextColorActivity.dismissDiscardDialog(dialog, p1 as DialogBottomConfirmBinding)
            3 -> return CustomImageActivity.onExitDialogBound(dialog, p1 as DialogBottomConfirmBinding)
            7 -> return BookmarkFragment.dismissOnConfirm(dialog, p1 as DialogBottomConfirmBinding)
            9 -> return NotebookFragment.onDeleteDialogBound(dialog, p1 as DialogBottomConfirmBinding)
            // Type 10 behaves the same as any unknown type.
            10 -> {
                p1 as DialogBottomConfirmBinding
                dialog.applyTheme()
            }
            12 -> {
                p1 as View
                // The callback runs before dismissal. Dismissing with state loss allowed avoids a
                // crash after the state has been saved.
                dialog.onSuccess?.run()
                dialog.dismissAllowingStateLoss()
            }
            13 -> {
                p1 as View
                dialog.onCancel?.run()
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                p1 as DialogBottomConfirmBinding
                dialog.applyTheme()
            }
        }
        // Branches that return no value of their own all return Unit.
        return Unit
    }
}
