/*
 * Runs a callback on a target chosen by type, passing the stored index arg0 on and ignoring the
 * callback argument: a header or footer choice, a refresh of one group list item, or a plain
 * ViewClickAction call.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.modules.dialog.BookGroupManagerDialog
import app.reader.menu.ViewClickAction

// 按类型分派的回调，附带一个整型参数
class ViewClickAction2(
    private val target: Any,
    private val arg0: Int,
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val dialog = target as HeaderFooterChoiceDialog
                // Dismisses before reporting the choice; the state-loss variant does not throw if
                // the host state was already saved.
                dialog.dismissAllowingStateLoss()
                dialog.onChoice(arg0)
            }
            1 -> (target as BookGroupManagerDialog).groupAdapter?.notifyItemChanged(arg0)
            else -> (target as ViewClickAction).invoke(arg0)
        }
        return Unit
    }
}
