/*
 * Click handler for a ClickAreaDialogFragment. Mode 0 collapses the actions when selectedIndex is
 * zero or more and otherwise hides the sheet; every other mode only collapses the actions.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View

class ViewClickAction(
    private val fragment: ClickAreaDialogFragment,
    private val mode: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                if (fragment.selectedIndex >= 0) fragment.collapseActions()
                else fragment.hideSheet(true)
            }

            else -> fragment.collapseActions()
        }
    }
}
