/*
 * Provides two lazily requested values for ReadProgressDialog: caseId 0 refreshes the progress bar
 * and returns Unit, and any other id inflates a new ReadProgressDialogBinding.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.databinding.ReadProgressDialogBinding

class ReadProgressBindingProvider(
    val fragment: ReadProgressDialog,
    val caseId: Int,
) : () -> Any {
    override fun invoke(): Any = when (caseId) {
        0 -> {
            fragment.updateProgressBar()
            Unit
        }
        else -> ReadProgressDialogBinding.inflate(fragment.layoutInflater)
    }
}
