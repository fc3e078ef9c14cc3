/*
 * Function0 for BookActionDialog that, by caseIndex, inflates its DialogBookActionBinding when 0,
 * and otherwise calls refreshSkinTheme and returns Unit.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.databinding.DialogBookActionBinding

internal class BookActionDialogInitAction(
    internal val owner: BookActionDialog,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val dialog = owner
        return when (caseIndex) {
            0 -> DialogBookActionBinding.inflate(dialog.layoutInflater)
            else -> {
                dialog.refreshSkinTheme()
                Unit
            }
        }
    }
}
