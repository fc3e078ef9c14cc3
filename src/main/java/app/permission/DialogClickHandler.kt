package app.permission

import android.view.View
import callback.BooleanCallback

class DialogClickHandler(val dialog: PermissionDialog, val kind: Int) : BooleanCallback<View, Unit> {
    override operator fun invoke(v: View): Unit {
        // Kind 0 cancels and any other value confirms. The callback runs before dismissal, and a
        // null callback still dismisses.
        when (kind) {
            0 -> {
                this.dialog.getOnCancel()?.run()
                this.dialog.dismissAllowingStateLoss()
            }
            else -> {
                this.dialog.getOnSuccess()?.run()
                this.dialog.dismissAllowingStateLoss()
            }
        }
    }
}
