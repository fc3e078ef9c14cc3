/*
 * Builds one of two objects for BookGroupDialog when invoked: kind 0 gives a BookGroupDialogHelper
 * tied to the dialog's lifecycleScope, and any other kind inflates a DialogBookGroupBinding.
 */
package com.galletia.zsread.modules.dialog

import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.databinding.DialogBookGroupBinding
import com.galletia.zsread.utils.BookGroupDialogHelper

class GroupDialogLazyInitializer(
    private val fragment: BookGroupDialog,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        if (this.kind == 0) {
            BookGroupDialogHelper(this.fragment.lifecycleScope)
        } else {
            DialogBookGroupBinding.inflate(this.fragment.layoutInflater)
        }
}
