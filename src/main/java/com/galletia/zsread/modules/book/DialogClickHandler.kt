/*
 * A function object whose action depends on a type code. Most codes apply the dialog theme, while
 * 12 and 13 run onSuccess or onCancel and then dismiss the dialog; every path returns Unit.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.modules.dialog.applyTheme
import android.view.View
import com.galletia.zsread.databinding.DialogBottomConfirmBinding
import com.galletia.zsread.modules.book.fragment.BookmarkFragment
import com.galletia.zsread.modules.book.fragment.NotebookFragment
import com.galletia.zsread.modules.dialog.ConfirmDialog

class DialogClickHandler(val dialog: ConfirmDialog, val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> dialog.applyTheme()
            1 -> dialog.applyTheme()
            2 -> dialog.applyTheme()
            3 -> dialog.applyTheme()
            7 -> dialog.applyTheme()
            9 -> dialog.applyTheme()
            10 -> {
                // These casts throw if p1 is not the expected type, or is null, so codes 10, 12,
                // 13 and any unlisted code rely on the caller passing the matching argument.
                p1 as DialogBottomConfirmBinding
                dialog.applyTheme()
            }
            12 -> {
                p1 as View
                dialog.onSuccess?.run()
                // dismissAllowingStateLoss still dismisses after the host has saved its state,
                // where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss()
            }
            13 -> {
                p1 as View
                dialog.onCancel?.run()
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                p1 as DialogBottomConfirmBinding
                dialog.applyTheme()
            }
        }
        return Unit
    }
}
