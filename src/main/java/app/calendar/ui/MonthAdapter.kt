/*
 * Binds each month cell of the year grid and gives it one of four looks, chosen in order of
 * priority. The month in selectedMonth comes first, then the current month from CalendarTrees,
 * then months whose isUsable() is true. Any other month is disabled. The four text colours are
 * looked up once, when the adapter is built. Each cell's click goes to ViewClickAction with the
 * month, this adapter and 3.
 */
package app.calendar.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import recycler.ItemHolder
import app.reader.menu.ViewClickAction
import app.res.ColorResources
import calendar.MonthViewHolder
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.databinding.ItemYearMonthBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter

/**
 * 获取年月Adapter
 */
class MonthAdapter(val yearPanel: CalendarYearPanel) : BaseAdapter<Any?, ItemHolder>() {

    //选中月份
    var selectedMonth: MonthTreeModel? = null

    val littleContentColor =
        j4_2.c(ColorResources.skin_main_little_content_color)
    val subTitleColor =
        j4_2.c(ColorResources.skin_main_sub_title_color)
    val titleColor =
        j4_2.c(ColorResources.skin_main_title_color)
    val mainColor =
        j4_2.e(ColorResources.main_color)

    override fun convertVH(holder: ItemHolder, position: Int, item: Any?) {
        holder as MonthViewHolder
        // A null item leaves the cell as it was, while a non-MonthTreeModel item makes the cast
        // throw.
        val monthTreeModel = item as MonthTreeModel? ?: return

        holder.binding.apply {
            tvMonthName.text = monthTreeModel.getMonthDesc()
            // This is looked up on every bind, so the current-month mark follows what
            // CalendarTrees returns at bind time.
            val defaultMonth = CalendarTrees.currentMonthTree()

            //是否为当月
            val isSelected = monthTreeModel.year == defaultMonth.year &&
                    monthTreeModel.month == defaultMonth.month

            //判断是否是选中月份
            val isDisplay = monthTreeModel == selectedMonth

            // Both flags are reset first because holders are recycled; a cell last bound as
            // selected or disabled would otherwise keep that state.
            tvMonthName.isEnabled = true
            tvMonthName.isSelected = false

            // If the current month is also selectedMonth, the first branch wins and the cell is
            // drawn in mainColor rather than titleColor.
            when {
                isDisplay -> {
                    tvMonthName.isSelected = true
                    tvMonthName.setTextColor(mainColor)
                }
                isSelected -> {
                    tvMonthName.setTextColor(titleColor)
                }
                //判断是否可以选中
                monthTreeModel.isUsable() -> {
                    tvMonthName.setTextColor(subTitleColor)
                }
                else -> {
                    // This is the only branch that disables a cell, so only months that are
                    // neither selected, current nor usable stop taking touches.
                    tvMonthName.isEnabled = false
                    tvMonthName.setTextColor(littleContentColor)
                }
            }

            k4_2.setDebouncedClick(tvMonthName, ViewClickAction(monthTreeModel, this@MonthAdapter, 3))
        }
    }

    override fun createVH(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemHolder {
        return MonthViewHolder(ItemYearMonthBinding.inflate(layoutInflater, parent, false))
    }
}
