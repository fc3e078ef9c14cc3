/*
 * Fetches daily read times from the first recorded year-month up to the offset clock's now and
 * stores each in DailyTimeApi.dailyTimeMap, clearing loadAllLock when nothing comes back.
 */
package com.galletia.zsread.server.repo

import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.utils.OffsetClock
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.preloadMonthDaily() {
    val calendar = Calendar.getInstance()
    // Clearing first zeroes every other field, so the start is midnight on day one; month 3
    // becomes Calendar index 2.
    calendar.clear()
    val (year, month) = CalendarTrees.firstYearMonth()
    calendar[Calendar.YEAR] = year
    calendar[Calendar.MONTH] = month - 1
    DailyTimeApi.monthDaily(calendar.timeInMillis, OffsetClock.currentTimeMillis())
        .delay(800, TimeUnit.MILLISECONDS)
        // On failure continue with an empty list
        .onErrorReturn { emptyList() }
        .blockingFirst().apply {
            forEach {
                ensureActive()
                DailyTimeApi.dailyTimeMap[it.day] = it
            }
            if (isEmpty()) {
                DailyTimeApi.loadAllLock.set(false)
            }
        }
}
