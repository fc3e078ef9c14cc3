package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.modules.dialog.BottomMenuDialog
import callback.BooleanCallback

//#lambda
internal class DialogMenuClickHandler(
    private val onCancelHolder: BottomMenuDialog,
    private val type: Int
) : BooleanCallback {
    override fun invoke(view: Any): Any {
        when (type) {
            // Type 5 runs onCancel, if one is set, before dismissing. Every other type repopulates
            // the menu instead.
            5 -> {
                onCancelHolder.onCancel?.run()
                onCancelHolder.dismissAllowingStateLoss()
            }
            else -> {
                onCancelHolder.populateMenuContent()
            }
        }
        return Unit
    }
}
