/*
 * Drives the year-and-month picker, a three-column grid of one year's months with previous-year
 * and next-year arrows. refresh copies pendingMonth into displayedMonth and redraws only when the
 * two differ. YearArrowListener sets displayedMonth and calls showYear itself. showYear builds the
 * month list through CalendarTrees and sets the year title. It enables the arrows from
 * CalendarTrees.yearRange and hands the list to MonthAdapter, marking the shown month as selected
 * only when asked.
 */
package app.calendar.ui

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.panel.DismissAction
import app.res.ColorResources
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.config.time.CalendarCopier
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.databinding.ActivityCalendarBinding
import com.galletia.zsread.utils.BranchedFunction
import java.util.Calendar

/**
 * 年月选择面板
 */
class CalendarYearPanel(binding: ActivityCalendarBinding) : DismissAction(binding) {

    val monthAdapter: MonthAdapter
    val titleColor = j4_2.c(ColorResources.skin_main_title_color)
    val subContentColor =
        j4_2.c(ColorResources.skin_main_sub_content_color)

    // 中间变量，用于记录操作月份
    var pendingMonth: MonthTreeModel? = null
    //触发监听
    var yearClickHandler: ((Any?) -> Any?)? = BranchedFunction(0x000F)
    //当前显示数据
    var displayedMonth: MonthTreeModel? = null

    /**
     * The grid is set up once here, so monthAdapter is in place for the panel's whole life.
     */
    init {
        binding.rvCalendarYear.layoutManager =
            GridLayoutManager(binding.root.context, 3)
        monthAdapter = MonthAdapter(
            this@CalendarYearPanel
        )
        binding.rvCalendarYear.adapter = monthAdapter
    }

    override fun panelView(): LinearLayoutCompat {
        return (binding as ActivityCalendarBinding).llLayoutYear
    }

    override fun refresh() {
        pendingMonth?.run {
            // An equal month is skipped, so a refresh does not rebuild the grid or reset its
            // selection.
            if (displayedMonth != this) {
                displayedMonth = this
                showYear(this, true)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    fun showYear(monthTreeModel: MonthTreeModel?, isScroll: Boolean) {
        val activityCalendarBinding = (binding as ActivityCalendarBinding)
        // A null month leaves the grid, title and arrows as they were.
        if (monthTreeModel != null) {
            //起始年月
            val (firstYear, firstMonth) = CalendarTrees.firstYearMonth()
            monthAdapter.run {
                //当前年月信息
                val yearMonths: List<MonthTreeModel> = if (monthTreeModel.year >= firstYear) {
                    //与起始年相同时从起始月开始
                    val month = if (monthTreeModel.year != firstYear) 1 else firstMonth
                    (month..12).map {
                        val calendar = Calendar.getInstance()
                        calendar[Calendar.YEAR] = monthTreeModel.year
                        // Calendar.MONTH is zero-based, hence it - 1, so grid month 1 maps to
                        // index 0.
                        calendar[Calendar.MONTH] = it - 1
                        val dayTreeModels = CalendarTrees.buildDayTree(CalendarCopier.copy(calendar), false)
                        MonthTreeModel(monthTreeModel.year, it, dayTreeModels)
                    }
                } else {
                    listOf()
                }

                activityCalendarBinding.run {
                    //设置标题
                    tvCalendarYear.text = monthTreeModel.year.toString() + "年"
                    val yearRange = CalendarTrees.yearRange()
                    // Each arrow is enabled only inside yearRange. At its last year "next" is
                    // disabled and drawn in subContentColor; at its first year "previous" is.
                    val nextEnabled = monthTreeModel.year < yearRange.last
                    tvNextYear.isEnabled = nextEnabled
                    tvNextYear.setColorFilter(
                        if (nextEnabled) this@CalendarYearPanel.titleColor else this@CalendarYearPanel.subContentColor,
                        PorterDuff.Mode.SRC_IN
                    )
                    val preEnabled = monthTreeModel.year > yearRange.first
                    tvPreYear.isEnabled = preEnabled
                    tvPreYear.setColorFilter(
                        if (preEnabled) this@CalendarYearPanel.titleColor else this@CalendarYearPanel.subContentColor,
                        PorterDuff.Mode.SRC_IN
                    )
                }
                setNewData(yearMonths)

                // Only with isScroll does the adapter's selectedMonth change and the list fully
                // rebind. The arrows pass false, so the earlier selected month stays marked.
                if (isScroll) {
                    selectedMonth = monthTreeModel
                    notifyDataSetChanged()
                }
            }
        }
    }
}
