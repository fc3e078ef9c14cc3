/*
 * One function object does two jobs for a BookDeleteDialog, chosen by id: 0 inflates the dialog's
 * binding, and any other id calls BookDeleteDialog.callSuperDismiss and returns Unit.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.databinding.DialogBookDeleteBinding

class BookDeleteBindingSupplier(@JvmField val owner: BookDeleteDialog, @JvmField val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val dialog = owner
                DialogBookDeleteBinding.inflate(dialog.layoutInflater)
            }
            else -> {
                BookDeleteDialog.callSuperDismiss(owner)
                Unit
            }
        }
    }
}
