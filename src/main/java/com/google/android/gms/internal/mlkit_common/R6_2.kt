package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.utils.TimeRange
import java.util.Calendar

/** Day, week and month bounds in local time. */
object R6_2 {
    private fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** The day holding time, from 00:00:00.000 to 23:59:59.999. */
    @JvmStatic
    fun a(time: Long): TimeRange {
        val start = startOfDay(Calendar.getInstance().apply { timeInMillis = time })
        val begin = start.timeInMillis
        start.add(Calendar.DAY_OF_MONTH, 1)
        return TimeRange(begin, start.timeInMillis - 1, false)
    }

    /** The last millisecond of a month (month from 1). */
    @JvmStatic
    fun b(year: Int, month: Int): Long {
        val calendar = startOfDay(Calendar.getInstance())
        calendar.set(year, month - 1, 1)
        calendar.add(Calendar.MONTH, 1)
        return calendar.timeInMillis - 1
    }

    /** The first millisecond of a month (month from 1). */
    @JvmStatic
    fun c(year: Int, month: Int): Long {
        val calendar = startOfDay(Calendar.getInstance())
        calendar.set(year, month - 1, 1)
        return calendar.timeInMillis
    }

    /** The current week, Monday 00:00 to Sunday 23:59:59.999. */
    @JvmStatic
    fun d(): TimeRange {
        val calendar = startOfDay(Calendar.getInstance())
        val fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday)
        val begin = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        return TimeRange(begin, calendar.timeInMillis - 1, false)
    }

    /** The start of the calendar's day; the calendar is moved there. */
    @JvmStatic
    fun f(calendar: Calendar): Long = startOfDay(calendar).timeInMillis
}
