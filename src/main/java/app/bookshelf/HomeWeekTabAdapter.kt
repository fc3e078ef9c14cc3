/*
 * Binds weekday name strings and marks the cell for today as selected, with positions counted from
 * Monday at 0.
 */
package app.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.databinding.ItemHomeWeekTabBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter
import java.util.Calendar
import recycler.ItemHolder

class HomeWeekTabAdapter : BaseAdapter<Any?, ItemHolder>() {

    override fun createVH(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemHolder {
        val binding = ItemHomeWeekTabBinding.inflate(layoutInflater, parent, false)
        return HomeWeekTabHolder(binding)
    }

    override fun convertVH(holder: ItemHolder, position: Int, item: Any?) {
        val data = item as String?
        holder as HomeWeekTabHolder
        val binding = holder.binding
        val treeModel = CalendarTrees.currentDate
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday maps to 6, Monday (2) to 0
        // and Saturday (7) to 5.
        val isNow = position == Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { if (it == 1) 6 else it - 2 } //Calendar.DAY_OF_WEEK == 1为周日
        binding.tvWeekName.isSelected = isNow
        // A null item becomes an empty string, so a recycled cell does not keep the previous day's
        // name.
        binding.tvWeekName.text = if (data == null) "" else data
    }
}
