package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.modules.dialog.BottomMenuDialog
import com.galletia.zsread.databinding.DialogMenuBinding

//#lambda
internal class DialogMenuClickHandler(
    private val onCancelHolder: BottomMenuDialog,
    private val type: Int
) : (DialogMenuBinding) -> Unit {
    override fun invoke(view: DialogMenuBinding) {
        when (type) {
            // Type 5 runs onCancel, if one is set, before dismissing. Every other type gives the
            // menu the reading theme's colours.
            5 -> {
                onCancelHolder.onCancel?.run()
                onCancelHolder.dismissAllowingStateLoss()
            }
            else -> {
                onCancelHolder.applyTheme()
            }
        }
    }
}
