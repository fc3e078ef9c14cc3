/*
 * Handles a click on the custom time dialog's buttons: mode 0 only dismisses the dialog, and any
 * other mode first reports the selection to the dialog's listener, if one is set, then dismisses.
 */
package com.galletia.zsread.modules.tts

import android.view.View

class DialogButtonListener(
    private val dialog: TtsCustomTimeDialog,
    private val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                this.dialog.dismissAllowingStateLoss()
            }

            else -> {
                val listener = this.dialog.listener
                if (listener != null) {
                    // Selected minutes, at least one, passed on as seconds
                    listener(this.dialog.snappedMinute.coerceAtLeast(1) * 60)
                }
                this.dialog.dismissAllowingStateLoss()
            }
        }
    }
}
