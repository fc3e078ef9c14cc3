/*
 * A single callback class whose type picks what happens on a NotebookBottomSheet with the untyped
 * param. Type 0 stores a NotebookCountEvent and refreshes tab titles and the count. Type 1 toggles
 * edit mode, 2 opens SearchNotebookActivity, and 3 toggles select-all on notebookFragment. Type 4
 * starts highlight loading, and any other type applies a NotebookEditEvent. Every path returns
 * Unit.
 */
package com.galletia.zsread.modules.book.fragment

import android.content.Intent
import android.view.View
import com.google.android.gms.internal.mlkit_common.Y6
import com.galletia.zsread.event.bean.NotebookCountEvent
import com.galletia.zsread.event.bean.NotebookEditEvent
import com.galletia.zsread.modules.book.SearchNotebookActivity
import callback.BooleanCallback

//#lambda
internal class NotebookEventHandler(
    private val dialogFragment: NotebookBottomSheet,
    private val type: Int
) : BooleanCallback {
    override fun invoke(param: Any?): Any? {
        when (type) {
            0 -> {
                val event = param as NotebookCountEvent
                dialogFragment.countEvent = event
                dialogFragment.updateTabTitles()
                dialogFragment.updateNoteCount()
            }
            1 -> {
                val view = param as View
                // ensureFragment runs first. Then, only if notebookFragment exists, edit mode is
                // set to the opposite of the view's selected state; a selected view turns it off.
                dialogFragment.ensureFragment()
                if (dialogFragment.notebookFragment != null) {
                    dialogFragment.setEditMode(null, !view.isSelected)
                }
            }
            2 -> {
                val context = dialogFragment.requireActivity()
                val intent = Intent(context, SearchNotebookActivity::class.java)
                Y6.a = true
                context.startActivity(intent)
            }
            3 -> {
                val fragment = dialogFragment.notebookFragment
                fragment?.let {
                    if (fragment.isAllSelected()) fragment.deselectAll()
                    else fragment.selectAll()
                }
            }
            4 -> {
                dialogFragment.launchHighlightLoad()
            }
            else -> {
                val event = param as NotebookEditEvent
                dialogFragment.setEditMode(event.selId, event.status)
            }
        }
        return Unit
    }
}
