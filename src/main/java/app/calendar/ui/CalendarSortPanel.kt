/*
 * Shows and hides the sort panel, tinting the sort icon with main_color while it is open and with
 * tintColor once it hides. On hide it also folds the adapter's selection: when every sort in
 * CalendarSort.sortsState is picked, the set goes back to holding only All. onSortsChanged passes
 * a selection on through colorProvider.
 */
package app.calendar.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.panel.DismissAction
import app.theme.CalendarSort
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ActivityCalendarBinding
import app.res.ColorResources
import com.google.android.gms.internal.mlkit_common.j4_2

/**
 * 排列顺序面板
 */
class CalendarSortPanel(binding: ActivityCalendarBinding) : DismissAction(binding) {

    var adapter: CalendarSortAdapter? = null
    var ivSortIcon: AppCompatImageView? = null
    var tintColor = 0  //当前icon颜色
    var colorProvider: ((Any?) -> Any?)? = null

    override fun panelView(): LinearLayoutCompat {
        return (binding as ActivityCalendarBinding).llLayoutSort
    }

    override fun onHide() {
        val adapter = adapter
        super.onHide()
        ivSortIcon?.run {
            k4_2.tintImage(this, tintColor)
        }

        // 刷新一下排序数据
        val selectedSorts = adapter!!.selectedSorts
        val sortEnums = CalendarSort.sortsState.value
        // 全部排序都已选中时回到All
        if (sortEnums!!.all { selectedSorts.contains(it) }) {
            selectedSorts.clear()
            selectedSorts.add(CalendarSort.All)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onShow() {
        super.onShow()
        ivSortIcon?.run {
            k4_2.tintImage(this, j4_2.e(ColorResources.main_color))
        }
    }

    /** The picked sorts go to the screen, which reloads its records with them. */
    fun onSortsChanged(sorts: LinkedHashSet<CalendarSort>) {
        colorProvider?.invoke(sorts)
    }
}
