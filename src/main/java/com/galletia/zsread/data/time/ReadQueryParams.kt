/*
 * Bundles the month and reading time bounds of a reading-data query with the calendar sorts that
 * decide which record types pass.
 */
package com.galletia.zsread.data.time

import app.theme.CalendarSort

/**
 * 阅读数据查询参数
 */
data class ReadQueryParams(
    val year: Int,
    val month: Int,
    val monthStaTime: Long,
    val monthEndTime: Long,
    val readStaTime: Long,
    val readEndTime: Long,
    val sorts: LinkedHashSet<CalendarSort>,
) {

    /**
     * All accepts every type; otherwise at least one sort must match, so an empty set rejects
     * every type.
     */
    fun filter(type: Int): Boolean {
        return if (sorts.contains(CalendarSort.All)) {
            true
        } else {
            sorts.any { it.matches(type) }
        }
    }
}
