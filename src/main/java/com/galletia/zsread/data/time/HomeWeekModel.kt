/*
 * Mutable data holder for one day of a week: its label, timestamps, reading time, ratio and status
 * flags.
 */
package com.galletia.zsread.data.time

data class HomeWeekModel(
    var id: Int,
    var daysName: String = "",
    var daysTime: Long = 0L,
    var readTime: Long = 0L,
    var readRatio: Float = 0f,
    var done: Boolean = false,
    var gone: Boolean = false,
    var isToday: Boolean = false,
    var type: Int = 0
)
