/*
 * Initializer for an EditContentDialog: action 0 copies inputText into the text field, and any
 * other value inflates a new binding, hence the Any result.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.databinding.EditContentDialogBinding

class EditContentInitializer(
    private val dialog: EditContentDialog,
    private val action: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (action) {
            0 -> dialog.binding.etName.setText(dialog.inputText)
            else -> EditContentDialogBinding.inflate(dialog.layoutInflater)
        }
    }
}
