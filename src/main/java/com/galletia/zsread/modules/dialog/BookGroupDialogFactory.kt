/*
 * Supplies lazy values for BookGroupManagerDialog, chosen by kind. Kind 0 builds a
 * BookGroupDialogHelper tied to the dialog's lifecycleScope, and any other kind inflates the
 * dialog's binding with its layoutInflater.
 */
package com.galletia.zsread.modules.dialog

import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.databinding.DialogBookGroupManagerBinding
import com.galletia.zsread.utils.BookGroupDialogHelper

class BookGroupDialogFactory(val owner: BookGroupManagerDialog, val kind: Int) : () -> Any {

    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                return BookGroupDialogHelper(owner.lifecycleScope)
            }
            else -> {
                return DialogBookGroupManagerBinding.inflate(owner.layoutInflater)
            }
        }
    }
}
