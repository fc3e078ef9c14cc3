/*
 * Supplies the dialog's lazy values by type code: 0 reads the "message" argument and 1 reads
 * "content", each falling back to empty when absent; any other code inflates the binding.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.databinding.DialogContentEditBinding

class ContentEditProvider(
    val owner: ContentEditDialog,
    val type: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> owner.arguments?.getString("message").orEmpty()
            1 -> owner.arguments?.getString("content").orEmpty()
            else -> DialogContentEditBinding.inflate(owner.layoutInflater)
        }
    }
}
