/*
 * Packages one progress update as a no-argument function so it can be posted and run later. For
 * kind 0 it writes completed/total into the import dialog's message.
 */
package com.galletia.zsread.modules.imports

import com.galletia.zsread.modules.dialog.ImportProgressDialog

class ImportProgressTask(
    private val completed: Int,
    private val total: Int,
    private val kind: Int,
    private val target: Any,
) : () -> Any? {
    /**
     * Kind 0 updates the import dialog; any other kind does nothing.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as ImportProgressDialog).run {
            message = "正在导入: $completed/$total"
            // Before the dialog's view exists, only the message field is updated, and the text
            // view is left untouched.
            if (viewCreated) {
                binding.tvMsg.text = message
            }
            Unit
        }
        else -> Unit
    }
}
