/*
 * Builds the tiles of a reading heat calendar and hands them to a callback on the main thread.
 * load first copies the heat colours into shared CalendarBitmapHelper state, clearing its bitmap
 * cache when any changed, then walks from the current year back to the first recorded one. Each
 * month's tree comes through a cache, its days' reading times and done states are summed, and two
 * month bitmaps keyed on those values are fetched or drawn.
 */
package com.galletia.zsread.modules.calendar.helper

import android.graphics.Bitmap
import com.blankj.utilcode.util.EncryptUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.server.repo.DailyTimeApi
import java.util.Calendar
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * fillYear only sets month order within a year: ascending when true, descending when false.
 */
class HeatDataLoader(private val fillYear: Boolean, private val block: (List<CalendarDayTile>) -> Unit) {

    /**
     * As a CoroutineScope extension, ensureActive below checks this scope's job; all queries and
     * drawing run in the caller's context until the final switch to Main.
     */
    suspend fun CoroutineScope.load() {
        CalendarBitmapHelper.run {
            val c0 = j4_2.c(R.color.skin_heat_step0)
            val c1 = j4_2.c(R.color.skin_heat_step1)
            val c2 = j4_2.c(R.color.skin_heat_step2)
            val c3 = j4_2.c(R.color.skin_heat_step3)
            val tc = j4_2.c(R.color.skin_heat_text)
            // Compare, writes and eviction share one lock on CalendarBitmapHelper, so another load
            // never sees a half-updated colour set.
            synchronized(this) {
                val shadowShouldClear = heatColorStep0 != c0 ||
                        heatColorStep1 != c1 ||
                        heatColorStep2 != c2 ||
                        heatColorStep3 != c3 ||
                        heatTextColor != tc
                heatColorStep0 = c0
                heatColorStep1 = c1
                heatColorStep2 = c2
                heatColorStep3 = c3
                heatTextColor = tc
                textPaint.color = heatTextColor
                // Cached bitmaps were drawn with the old colors
                if (shadowShouldClear) {
                    lazyHighlightShadowColor.evictAll()
                }
            }
        }
        val tiles = mutableListOf<CalendarDayTile>()
        val todayCalendar = Calendar.getInstance()
        val currentYear = todayCalendar.get(Calendar.YEAR)
        val currentMonth = todayCalendar.get(Calendar.MONTH) + 1 // Calendar month is 0-based
        val zeroPair = CalendarTrees.firstYearMonth()
        val minYear = zeroPair.first
        val minMonth = zeroPair.second
        // If the first recorded year is after the current year, only the current year's header is
        // produced, since year < minYear skips it.
        val startYear = minYear.coerceAtMost(currentYear)
        for (year in currentYear downTo startYear) {
            // Year header tile; its totals are filled in after its months
            val header = CalendarDayTile(year, 0, false, 1, 0, 0, 0L, null, null)
            tiles.add(header)
            if (year < minYear) {
                continue
            }
            val dataSet = LinkedHashSet<String>()
            var totalFlags = 0
            var totalStatus = 0
            var totalDuration = 0L
            // With the first record in May 2022 and today in March 2024: 2024 gets months 1 to 3,
            // 2023 gets 1 to 12, 2022 gets 5 to 12. Empty only when the first month lies after the
            // current month of the same year.
            val yearDays: IntProgression = when {
                year < minYear || year > currentYear -> IntRange.EMPTY
                else -> {
                    val lowerMonth = if (year == minYear) minMonth.coerceIn(1, 12) else 1
                    val upperMonth = if (year == currentYear) currentMonth.coerceIn(1, 12) else 12
                    if (lowerMonth > upperMonth) {
                        IntRange.EMPTY
                    } else if (fillYear) {
                        IntRange(lowerMonth, upperMonth)
                    } else {
                        upperMonth downTo lowerMonth
                    }
                }
            }
            for (month in yearDays) {
                val yearMonth = "${year}_$month"
                // Keys look like "2024_3"; on a miss the tree is built under the helper's lock and
                // stored.
                val model = CalendarBitmapHelper.monthTreeCache[yearMonth] ?: synchronized(CalendarBitmapHelper) {
                    CalendarTrees.monthTreeOf(year, month).also { calendarTree ->
                        CalendarBitmapHelper.run {
                            monthTreeCache[yearMonth] = calendarTree
                        }
                    }
                }

                var monthFlags = 0
                var monthStatus = 0
                var monthDuration = 0L
                val dayDones = StringBuilder()
                val dayTimes = model.days.map { dayTree ->
                    val readDaily = when {
                        dayTree.isMonth.not() -> null
                        else -> DailyTimeApi.findDailyByDate(dayTree.dateNo).also {
                            dataSet.add(dayTree.dateNo)
                        }
                    }
                    val duration = readDaily?.obtReadTime() ?: 0L
                    val isDone = (readDaily?.obtDoneStatus() ?: false).also { dayDones.append(if (it) '1' else '0') }
                    // For times 0, 1200, 300 with only the second day done: monthFlags 2,
                    // monthStatus 1, monthDuration 1500.
                    if (duration > 0) {
                        monthFlags++
                        monthDuration += duration
                    }
                    if (isDone) {
                        monthStatus++
                    }
                    duration
                }.joinToString()

                // Bitmap cache keys depend on the heat color, the month and its reading times;
                // the done variant's key also depends on the days' done states
                val config0hash = EncryptUtils.encryptMD5ToString(dayTimes).take(16)
                val config0Key = "0_${CalendarBitmapHelper.heatColorStep0}_${year}_${month}_$config0hash"
                val config1hash = EncryptUtils.encryptMD5ToString("$dayTimes|$dayDones").take(16)
                val config1Key = "1_${CalendarBitmapHelper.heatColorStep0}_${year}_${month}_$config1hash"
                val shadowBitmapCache = CalendarBitmapHelper.lazyHighlightShadowColor
                val bitmapConfig0 = shadowBitmapCache[config0Key] as Bitmap? ?: synchronized(CalendarBitmapHelper) {
                    CalendarBitmapHelper.createCalendarBitmap(model, false)
                        .also { createdBitmap ->
                            shadowBitmapCache.put(config0Key, createdBitmap)
                        }
                }
                val bitmapConfig1 = shadowBitmapCache[config1Key] as Bitmap? ?: synchronized(CalendarBitmapHelper) {
                    CalendarBitmapHelper.createCalendarBitmap(model, true)
                        .also { createdBitmap ->
                            shadowBitmapCache.put(config1Key, createdBitmap)
                        }
                }

                totalFlags += monthFlags
                totalStatus += monthStatus
                totalDuration += monthDuration

                // Comes after both bitmaps are cached: a cancelled load throws here, keeps what it
                // drew, and never reaches block.
                ensureActive()

                tiles.add(
                    CalendarDayTile(
                        year, month, year == currentYear && month == currentMonth, 0,
                        monthFlags, monthStatus, monthDuration,
                        bitmapConfig0, bitmapConfig1
                    )
                )
            }
            // The header, already in tiles, takes the year's done-day count in flags and its
            // days-with-time count in cellState.
            header.flags = totalStatus
            header.cellState = totalFlags
            header.timestamp = totalDuration
        }
        // Order of tiles: each year's header, then its months, newest year first.
        withContext(Dispatchers.Main) {
            block.invoke(tiles)
        }
    }

}
