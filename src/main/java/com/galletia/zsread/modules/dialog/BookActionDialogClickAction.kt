package com.galletia.zsread.modules.dialog

import android.view.View

/**
 * caseIndex 0 forwards the given UpdateSpeedContinuation. Any other value handles a View click and
 * always sends Details. Both cases dismiss before calling clickHandler.
 */
internal class BookActionDialogClickAction(
    internal val owner: BookActionDialog,
    private val caseIndex: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val dialog = owner
        return when (caseIndex) {
            0 -> {
                val action = value as UpdateSpeedContinuation
                dialog.dismissAllowingStateLoss()
                dialog.clickHandler.invoke(action)
                Unit
            }
            else -> {
                val view = value as View
                dialog.dismissAllowingStateLoss()
                dialog.clickHandler.invoke(UpdateSpeedContinuation.Details)
                Unit
            }
        }
    }
}
