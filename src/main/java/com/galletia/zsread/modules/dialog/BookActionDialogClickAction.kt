package com.galletia.zsread.modules.dialog

import android.view.View

/**
 * caseIndex 0 forwards the given BookAction. Any other value handles a View click and
 * always sends Details. Both cases dismiss before calling clickHandler.
 */
class BookActionDialogClickAction(
    val owner: BookActionDialog,
    private val caseIndex: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val dialog = owner
        return when (caseIndex) {
            0 -> {
                val action = value as BookAction
                dialog.dismissAllowingStateLoss()
                dialog.actionListener.invoke(action)
                Unit
            }
            else -> {
                val view = value as View
                dialog.dismissAllowingStateLoss()
                dialog.actionListener.invoke(BookAction.DETAILS)
                Unit
            }
        }
    }
}
