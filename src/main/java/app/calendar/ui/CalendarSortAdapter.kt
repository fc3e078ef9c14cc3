/*
 * Binds each CalendarSort row of the sort panel's list and keeps the picked sorts in
 * selectedSorts, which starts out holding only CalendarSort.All. convertVH reads that set on every
 * bind to show or hide each row's check mark. It hands the row's click to ItemClickAction along
 * with the adapter, the sort and whether the row is the All row. CalendarSortPanel reads and
 * resets the same set when it hides.
 */
package app.calendar.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import recycler.ItemHolder
import app.theme.CalendarSort
import calendar.SortViewHolder
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemCalendarSortBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter
import com.galletia.zsread.modules.home.viewholder.ItemClickAction

/**
 * 排列顺序Adapter
 */
class CalendarSortAdapter(val sortPanel: CalendarSortPanel) : BaseAdapter<Any?, ItemHolder>() {

    //当前选中记录
    val selectedSorts = LinkedHashSet<CalendarSort>()

    init {
        // Starting with All means a fresh panel shows only the All row checked.
        selectedSorts.add(CalendarSort.All)
    }

    override fun convertVH(holder: ItemHolder, position: Int, item: Any?) {
        holder as SortViewHolder
        // A null item leaves the row as it was, while a non-null item of another type makes the
        // cast throw.
        val sort = item as CalendarSort? ?: return
        val isDefault = sort == CalendarSort.All
        //是否已经选中
        val isSelect = selectedSorts.contains(sort)
        val defaultSelected = selectedSorts.contains(CalendarSort.All)

        holder.binding.apply {
            ivCalendarDone.visibility =
                if (isDefault) {
                    if (defaultSelected) View.VISIBLE else View.GONE
                } else {
                    // All takes precedence: while it is in the set, other rows stay unchecked even
                    // if they are in it too, so {All, X} checks only All.
                    if (isSelect && !defaultSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

            tvCalendarSort.text = sort.label()
            k4_2.setDebouncedClick(root, ItemClickAction(this, isDefault, this@CalendarSortAdapter, sort))
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemHolder {
        return SortViewHolder(ItemCalendarSortBinding.inflate(layoutInflater, parent, false))
    }
}
