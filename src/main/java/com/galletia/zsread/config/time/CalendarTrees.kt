/*
 * Builds month grids of DayTreeModel entries for a calendar view and works out the span of years
 * the user can browse. buildDayTree lists each day of a month. When padding is requested, it adds
 * days from the neighbouring months so the grid starts on a Monday and ends on a Sunday.
 * currentMonthTree and monthTreeOf wrap that list into a MonthTreeModel. firstYearMonth and
 * yearRange start from the user's creation time in SPUser and never go past the current year.
 */
package com.galletia.zsread.config.time

import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.local.DayTreeModel
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.utils.OffsetClock
import java.util.Calendar

object CalendarTrees {
    var currentDate: String = S6.a(OffsetClock.currentTimeMillis())

    /**
     * Built once on first access, so it keeps the month that was current then and does not move on
     * when the month changes.
     */
    val calendarCache: MonthTreeModel by lazy {
        currentMonthTree()
    }

    fun yearMonthOf(calendar: Calendar): Pair<Int, Int> {
        val y = calendar.get(Calendar.YEAR)
        val m = calendar.get(Calendar.MONTH)
        // Calendar.MONTH counts from 0, so a March calendar comes back as (year, 3).
        return y to (m + 1)
    }

    /** The titles of the week's days, Monday first. */
    fun currentWeekDays(): List<String> = listOf("一", "二", "三", "四", "五", "六", "日")

    fun currentMonthTree(): MonthTreeModel {
        val calendar = Calendar.getInstance()
        val (year, month) = yearMonthOf(calendar)
        val days = buildDayTree(calendar, withPadding = true)
        return MonthTreeModel(year, month, days)
    }

    /**
     * Moves the passed calendar's date while it works, so a caller that needs its own calendar
     * unchanged must pass a copy, as monthTreeOf does.
     */
    fun buildDayTree(calendar: Calendar, withPadding: Boolean): ArrayList<DayTreeModel> {
        val baseDateMillis = calendar.timeInMillis
        val tmpCalendar = CalendarCopier.copy(calendar)
        tmpCalendar.set(Calendar.DATE, 1)
        // Rolling back one day from the 1st wraps within the same month to its last day, e.g. 29
        // for February 2024, without changing the month.
        tmpCalendar.roll(Calendar.DATE, -1)
        val lastDayOfMonth = tmpCalendar.get(Calendar.DATE)

        val (year, month) = yearMonthOf(calendar)
        val days = ArrayList<DayTreeModel>(lastDayOfMonth)

        for (day in 1..lastDayOfMonth) {
            calendar.set(Calendar.DATE, day)
            // Stores Calendar's DAY_OF_WEEK, which counts Sunday as 1 and Saturday as 7.
            val week = calendar.get(Calendar.DAY_OF_WEEK)
            val isToday = TimeUtils.isToday(calendar.timeInMillis)
            days.add(
                DayTreeModel(
                    year = year,
                    month = month,
                    week = week,
                    day = day,
                    time = calendar.timeInMillis,
                    isToday = isToday,
                    isMonth = true
                )
            )
        }

        if (!withPadding) {
            return days
        }

        val result = ArrayList(days)

        var firstWeek = result.first().weekNo
        var lastWeek = result.last().weekNo
        // A weekNo of 0 or below is taken as Sunday (7).
        if (firstWeek <= 0) firstWeek = 7
        if (lastWeek <= 0) lastWeek = 7

        // weekNo runs Monday=1 to Sunday=7, so padding fills whole Monday-to-Sunday rows:
        // a month ending on Wednesday (3) gets 4 following days.
        if (lastWeek < 7) {
            for (i in lastWeek until 7) {
                // The calendar still sits on the month's last day after the loop above, so the
                // first step lands on the 1st of the next month.
                calendar.add(Calendar.DATE, 1)
                val nextYear = calendar.get(Calendar.YEAR)
                val nextMonth = calendar.get(Calendar.MONTH) + 1
                val nextWeekNo = calendar.get(Calendar.DAY_OF_WEEK)
                val isToday = TimeUtils.isToday(calendar.timeInMillis)
                val day = calendar.get(Calendar.DATE)
                result.add(
                    DayTreeModel(
                        year = nextYear,
                        month = nextMonth,
                        week = nextWeekNo,
                        day = day,
                        time = calendar.timeInMillis,
                        isToday = isToday,
                        isMonth = false
                    )
                )
            }
        }

        // A month starting on Wednesday (3) gets 2 earlier days; each goes in at index 0, keeping
        // the list in ascending order.
        if (firstWeek > 1) {
            // Returns to the original instant and then the 1st, because the trailing padding moved
            // the calendar into the next month.
            calendar.timeInMillis = baseDateMillis
            calendar.set(Calendar.DATE, 1)
            for (i in 1 until firstWeek) {
                calendar.add(Calendar.DATE, -1)
                val prevYear = calendar.get(Calendar.YEAR)
                val prevMonth = calendar.get(Calendar.MONTH) + 1
                val weekNo = calendar.get(Calendar.DAY_OF_WEEK)
                val isToday = TimeUtils.isToday(calendar.timeInMillis)
                val day = calendar.get(Calendar.DATE)
                result.add(
                    0,
                    DayTreeModel(
                        year = prevYear,
                        month = prevMonth,
                        week = weekNo,
                        day = day,
                        time = calendar.timeInMillis,
                        isToday = isToday,
                        isMonth = false
                    )
                )
            }
        }

        return result
    }

    fun monthTreeOf(year: Int, month: Int): MonthTreeModel {
        // The day is set to 1 so a current date such as the 31st cannot push a shorter target
        // month into the next one.
        val working = Calendar.getInstance().apply {
            set(Calendar.DATE, 1)
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
        }
        val snapshot = CalendarCopier.copy(working)
        val days = buildDayTree(snapshot, withPadding = true)
        return MonthTreeModel(year = year, month = month, days = days)
    }

    /**
     * 获取首个年月（从创建时间开始，无创建时间时为2024年1月）
     */
    fun firstYearMonth(): Pair<Int, Int> {
        val createTime = SPUser.user.createTime
        if (createTime <= 0L) {
            return 2024 to 1
        }
        val registerCal = Calendar.getInstance().apply { timeInMillis = createTime }
        val registerYear = registerCal.get(Calendar.YEAR)
        // A creation time in a future year is capped to this year and then starts at January,
        // giving (current year, 1).
        val constrainedYear = minOf(registerYear, Calendar.getInstance().get(Calendar.YEAR))
        // 注册年份不晚于今年时，月份使用注册时的月份
        val month = if (constrainedYear == registerYear) registerCal.get(Calendar.MONTH) + 1 else 1
        return constrainedYear to month
    }

    fun yearRange(): IntRange {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val firstYear = firstYearMonth().first
        val constrainedFirst = minOf(firstYear, currentYear)
        // A user created in 2022 gives 2022 to the current year; with no creation time the range
        // starts at 2024.
        return constrainedFirst..currentYear
    }
}
