/*
 * One long-click listener serves two kinds of rows, chosen by kind: font rows (KIND_FONT) and
 * notebook entries (any other value). A long press on a font opens a confirmation dialog and
 * attaches a FontRemoveTask as its success action. A long press on a notebook entry is passed to
 * BookNotebookAdapter.onEntryLongClick unless the adapter is in selection mode.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.View
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.DialogClickHandler
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.FontRemoveTask
import com.galletia.zsread.modules.book.fragment.FontSelectFragment
import com.galletia.zsread.modules.dialog.DialogManager
import app.ui.click.MultiItemAdapter as FontListAdapter

class ItemLongClickListener(
    val adapter: BaseVBAdapter<*, *>,
    val item: Any?,
    val holder: BaseVBViewHolder<*>,
    val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(p0: View?): Boolean {
        when (kind) {
            KIND_FONT -> {
                val fontAdapter = adapter as FontListAdapter
                val font = item as FontEntity
                // The position and whether the font is the current textFont are captured at press
                // time and passed to FontRemoveTask, which runs later if the dialog succeeds.
                val position = holder.layoutPosition
                val ctx = fontAdapter.data as FontSelectFragment
                val isSelected = font.fontPath == ZSReadConfig.textFont
                val dialog = DialogManager.confirm(
                    ctx.parentFragmentManager,
                    "" + font.fontName + "\"",
                    "",
                    16
                )
                dialog.postViewCreated(DialogClickHandler(dialog, 8))
                dialog.onSuccess = FontRemoveTask(isSelected, ctx, font, position)
            }

            else -> {
                val nbAdapter = adapter as BookNotebookAdapter
                val notebook = item as BookHighlightEntity
                // In selection mode the press does nothing here but is still consumed.
                if (!nbAdapter.selectionMode) {
                    nbAdapter.onEntryLongClick(notebook, holder.layoutPosition)
                }
            }
        }
        // Returning true marks the long press as consumed for both kinds of row.
        return true
    }

    companion object {
        const val KIND_FONT = 0
    }
}
