/*
 * One click callback used in three places, with the place chosen by the constructor: kind 0
 * handles a group's bottom menu, kind 1 a calendar sort item, and kind 2 a file row in the import
 * list. target, model and holder are stored untyped and cast back in invoke according to kind. The
 * casts match because the private constructor can only be reached through the three typed
 * constructors, which fix the argument order. Only kind 0 reads the invoked value, as the tapped
 * menu position. flag means something different for each kind: the value being toggled for a
 * group's pin, exclusive selection for a sort, and current selection for a file.
 */
package com.galletia.zsread.modules.home.viewholder

import androidx.core.view.isVisible
import app.calendar.ui.CalendarSortAdapter
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.databinding.ItemCalendarSortBinding
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.dialog.BottomMenuDialog
import com.galletia.zsread.modules.home.BookListAdapter
import com.galletia.zsread.modules.home.vm.MultiFunction
import com.galletia.zsread.modules.imports.ImportedFileFilter
import com.galletia.zsread.utils.BookGroupDialogHelper
import app.theme.CalendarSort
import bookimport.adapter.BookImportsAdapter

class ItemClickAction private constructor(
        private val kind: Int,
        private val flag: Boolean,
        private val target: Any,
        private val model: Any,
        private val holder: Any) : (Any) -> Unit {

    constructor(c: ItemCalendarSortBinding, flag: Boolean, d: CalendarSortAdapter, e: CalendarSort)
            : this(1, flag, c, d, e)

    constructor(c: BottomMenuDialog, d: BookListAdapter, e: BookGroupEntity, flag: Boolean)
            : this(0, flag, c, d, e)

    constructor(flag: Boolean, c: BookImportsAdapter, d: MediaModel, e: BaseVBViewHolder<*>)
            : this(2, flag, c, d, e)

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val dialog = target as BottomMenuDialog
                val presenter = model as BookListAdapter
                val group = holder as BookGroupEntity
                val position = value as Int
                // The menu is closed before acting, so the dialogs that follow are not stacked on
                // top of it.
                dialog.dismissAllowingStateLoss()
                when (position) {
                    0 -> {
                        // The opposite of flag is written, so tapping toggles the group's pinned
                        // state.
                        presenter.setGroupTops(
                                group, !flag
                        )
                    }

                    1 -> {
                        (presenter.viewModelLazy.value as BookGroupDialogHelper).showBookGroupDialog(
                                presenter.fManager, group, { renamed -> MultiFunction(29).invoke(renamed) }
                        )
                    }

                    2 -> {
                        // Passes deleteAll false, so GroupActionRunnable skips its delayed
                        // follow-up.
                        presenter.deleteGroup(group, false)
                    }
                }
            }

            1 -> {
                val binding = target as ItemCalendarSortBinding
                val adapter = model as CalendarSortAdapter
                val item = holder as CalendarSort

                // Whether the item is selected is read from the checkmark's visibility, not from
                // selectedSorts.
                val selected = binding.ivCalendarDone.isVisible
                when {
                    // flag makes the tapped sort the only selection; a shown checkmark removes the
                    // item; otherwise All is dropped and the item is added, e.g. {All} plus a tap
                    // on another sort gives just that sort.
                    flag -> {
                        adapter.selectedSorts.clear()
                        adapter.selectedSorts.add(item)
                    }
                    selected -> adapter.selectedSorts.remove(item)
                    else -> {
                        adapter.selectedSorts.remove(CalendarSort.All)
                        adapter.selectedSorts.add(item)
                    }
                }
                adapter.sortPanel.onSortsChanged(adapter.selectedSorts)
                // Choosing All also refreshes the sort panel.
                if (item == CalendarSort.All) adapter.sortPanel.refresh()
                adapter.notifyDataSetChanged()
            }

            else -> {
                val adapter = target as BookImportsAdapter
                val media = model as MediaModel
                val viewHolder = holder as BaseVBViewHolder<*>
                when {
                    // flag true means the file is already selected, so the tap deselects it.
                    flag -> adapter.selectedModels.remove(media)
                    else -> adapter.selectedModels.add(media)
                }
                // Only this row is redrawn, then the fragment is told that the selection changed.
                adapter.notifyItemChanged(viewHolder.layoutPosition)
                (adapter as ImportedFileFilter).fragment.requestSelectChanged()
            }
        }
    }
}
