/*
 * Handles a tap on a PermissionDialog button: kind 0 runs onCancel, any other kind runs onSuccess,
 * and both then dismiss the dialog.
 */
package app.permission

import android.view.View

class DialogClickHandler(val dialog: PermissionDialog, val kind: Int) : (View) -> Unit {
    override operator fun invoke(v: View): Unit {
        when (kind) {
            0 -> {
                this.dialog.onCancel?.run()
                this.dialog.dismissAllowingStateLoss()
            }
            else -> {
                this.dialog.onSuccess?.run()
                this.dialog.dismissAllowingStateLoss()
            }
        }
    }
}
