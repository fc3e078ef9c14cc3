package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.galletia.zsread.modules.dialog.ConfirmDialog

// Runs one of the dialog's two actions when the clicked view fires
class ClickHandler(val dialog: ConfirmDialog, val action: Int) : (View) -> Unit {

    /**
     * Action 0 runs the primary action. Any other value runs the secondary one.
     */
    override fun invoke(view: View) {
        when (action) {
            0 -> dialog.onSuccess?.run()
            else -> dialog.onCancel?.run()
        }
    }

}
