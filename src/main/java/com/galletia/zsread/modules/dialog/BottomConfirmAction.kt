/*
 * The return type is Any? because the two branches differ: one returns Unit after dismissDirectly,
 * and the other returns a new DialogBottomConfirmBinding inflated with the dialog's layout
 * inflater.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.databinding.DialogBottomConfirmBinding

/**
 * 底部确认弹窗的回调：kind 为 0 时直接关闭弹窗，否则创建视图绑定。
 */
class BottomConfirmAction(
    val dialog: ConfirmDialog,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return if (kind == 0) {
            ConfirmDialog.dismissDirectly(dialog)
            Unit
        } else {
            DialogBottomConfirmBinding.inflate(dialog.getLayoutInflater())
        }
    }
}
