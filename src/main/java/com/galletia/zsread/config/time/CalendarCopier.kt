/*
 * Makes a default-zone Calendar set to the same instant as the given one.
 */
package com.galletia.zsread.config.time

import java.util.Calendar

object CalendarCopier {
    /**
     * 复制日历实例。
     */
    fun copy(calendar: Calendar): Calendar = Calendar.getInstance().apply {
        timeInMillis = calendar.timeInMillis
    }
}
