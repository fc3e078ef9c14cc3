/*
 * Handles WebCoverDialog's two buttons: kind 0 runs onCancel and any other kind runs onSuccess.
 * Both then dismiss with state loss allowed, and a null callback is skipped.
 */
package com.galletia.zsread.modules.dialog

import android.view.View

class DialogButtonAction(val owner: WebCoverDialog, val kind: Int) : (View) -> Unit {

    override operator fun invoke(input: View) {
        when (kind) {
            0 -> {
                owner.onCancel?.run()
                owner.dismissAllowingStateLoss()
            }
            else -> {
                owner.onSuccess?.run()
                owner.dismissAllowingStateLoss()
            }
        }
    }
}
