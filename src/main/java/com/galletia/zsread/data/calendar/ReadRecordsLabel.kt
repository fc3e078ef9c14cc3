/*
 * Label item implementing TaggedItem whose tag is sortTimeReal's month and day and whose item type
 * is fixed at -1.
 */
package com.galletia.zsread.data.calendar

import app.theme.TaggedItem
import com.blankj.utilcode.util.TimeUtils
import java.util.Date

/**
 * 按天阅读记录 - 标签
 */
data class ReadRecordsLabel(
    val dateDesc: String,
    val sortTimeReal: Long
) : TaggedItem {
    override fun getTag(): String {
        // Reads sortTimeReal as epoch milliseconds and drops the year, so 5 March shows as 03-05.
        return TimeUtils.date2String(Date(sortTimeReal), "MM-dd")
    }

    override fun getItemType(): Int {
        return -1
    }

    fun sortTime(): Long {
        return sortTimeReal
    }

}
