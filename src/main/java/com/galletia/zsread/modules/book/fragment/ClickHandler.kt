package com.galletia.zsread.modules.book.fragment

import android.view.View

// Runs one of the dialog's two actions when the clicked view fires
class ClickHandler(val dialog: ConfirmDialogFragment, val action: Int) : (View) -> Unit {

    /**
     * Action 0 runs the primary action. Any other value runs the secondary one.
     */
    override fun invoke(view: View) {
        when (action) {
            0 -> (dialog.primaryAction as () -> Unit).invoke()
            else -> (dialog.secondaryAction as () -> Unit).invoke()
        }
    }

}
