/*
 * Represents one calendar cell by year, month, day, weekday and timestamp, with flags for today
 * and month rows. Equality and hashing use only year, month, day and week, so cells with different
 * timestamps or flags compare equal. Empty is the all-zero instance, and isEmpty checks only year
 * and month.
 */
package com.galletia.zsread.data.local

import com.google.android.gms.internal.mlkit_common.S6

data class DayTreeModel(
    /**
     *  日历上看到的日期
     *  年
     */
    val year: Int,

    /**
     *  日历上看到的日期
     *  月
     */
    val month: Int,

    /**
     * 日历上看到的日期
     * 日
     */
    val day: Int,

    /**
     * 星期
     */
    val week: Int,

    /**
     *  时间戳
     */
    val time:Long,

    /**
     * 是否是今天
     */
    val isToday: Boolean,

    /**
     * 是否是月栏
     */
    val isMonth:Boolean,
){

    val dateNo: String by lazy {
        // Computed once from time on first read.
        S6.a(time)
    }

    val weekNo:Int by lazy {
        // Shifts week down by one, so week 1 gives weekNo 0.
        week - 1
    }

    val isEmpty: Boolean
        get() = year == 0 && month == 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DayTreeModel

        if (year != other.year) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if(week != other.week) return false
        return true
    }

    override fun hashCode():Int{
        var result = year
        result = 31 * result + month
        result = 31 * result + day
        result = 31 * result + week
        return result
    }

    companion object{

        val Empty = DayTreeModel(0, 0, 0, 0,0L,false,false)
    }
}
