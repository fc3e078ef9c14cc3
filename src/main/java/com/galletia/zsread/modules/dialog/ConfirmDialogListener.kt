package com.galletia.zsread.modules.dialog

import android.view.View

/**
 * The two buttons of an AlertDialog: kind 0 is cancel and runs onCancel, any other kind is confirm
 * and runs onSuccess. Either closes the dialog first.
 */
class ConfirmDialogListener(val dialog: AlertDialog, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismissAllowingStateLoss()
        if (kind == 0) {
            dialog.onCancel?.run()
        } else {
            dialog.onSuccess?.run()
        }
    }
}
