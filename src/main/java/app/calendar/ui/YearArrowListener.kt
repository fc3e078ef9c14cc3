/*
 * Handles clicks on the year arrows: direction 0 steps displayedMonth back one year, and any other
 * value steps it forward one, within CalendarTrees.yearRange. It sets displayedMonth before
 * calling showYear with isScroll false, so the grid's selected month is left unchanged. Nothing
 * happens while displayedMonth is null.
 */
package app.calendar.ui

import android.view.View
import com.galletia.zsread.config.time.CalendarTrees

/**
 * 选择上下年的监听箭头
 */
class YearArrowListener(val panel: CalendarYearPanel, val direction: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        // 0为上一年，其他为下一年
        when (direction) {
            0 -> {
                panel.displayedMonth?.run {
                    if (this.year > CalendarTrees.yearRange().first) {
                        val preNextYear = this.preYear()
                        panel.displayedMonth = preNextYear
                        panel.showYear(preNextYear, false)
                    }
                }
            }
            else -> {
                panel.displayedMonth?.run {
                    if (this.year < CalendarTrees.yearRange().last) {
                        val preNextYear = this.nextYear()
                        panel.displayedMonth = preNextYear
                        panel.showYear(preNextYear, false)
                    }
                }
            }
        }
    }
}
