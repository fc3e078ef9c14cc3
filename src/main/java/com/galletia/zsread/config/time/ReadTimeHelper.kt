/*
 * Tracks reading and listening time for the book that ReadPositionManager reports as current. It
 * keeps one ReadTimeTask per mode, and each task is built with a shared scope created from a
 * SupervisorJob. setReadStatus and setListenStatus start or stop these timers, replacing a timer
 * when the current book changes. reportReadStatus clears a separate session timer after a
 * minute-long delay. buildWeekList turns daily records into HomeWeekModel cells for the current
 * month, marking today and whether each day met the clock-time goal. Timer fields are changed only
 * while holding the ReadTimeHelper class lock.
 */
package com.galletia.zsread.config.time

import com.google.android.gms.internal.mlkit_common.R6_2
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.time.HomeWeekModel
import com.galletia.zsread.database.entity.ReadDailyEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.SupervisorJob
import app.kotlin.StringUtils2

object ReadTimeHelper {

    val scopeJob: CompletableJob = SupervisorJob()
    val scope: CoroutineScope = I_2.r(scopeJob)
    var timerJob: Job? = null

    /**
     * This field is volatile so unlocked reads see the latest value; here it is only cleared,
     * inside the class lock.
     */
    @Volatile
    var sessionTimer: ReadTimeTask? = null

    /**
     * Stops the web page's reading timer when no report follows within a minute; each report
     * cancels this wait and starts a new one.
     */
    suspend fun reportReadStatus() {
        delay(60_000L)
        // The stop-and-clear runs under the same lock the status setters use, so it cannot
        // interleave with them.
        synchronized(ReadTimeHelper::class.java) {
            sessionTimer?.stopRead()
            sessionTimer = null
        }
    }

    @Volatile
    var readTimer: ReadTimeTask? = null

    @Volatile
    var listenTimer: ReadTimeTask? = null


    /**
     * Stops the listen timer when the status is false or no book is current. Otherwise it reuses
     * the timer for the same book, or stops a running timer for a different book and installs a
     * new listen-mode task, then starts the result.
     */
    fun setListenStatus(readStatus: Boolean) {
        n0_2.debug("setListenStatus. readStatus = $readStatus", "ReadTimeHelper")
        synchronized(ReadTimeHelper::class.java) {
            val book = ReadPositionManager.currentBook
            if (!readStatus || book == null) {
                listenTimer?.stopRead()
                return
            }

            // Books are compared with equals; for example, switching from book A to book B stops
            // A's timer if it is reading and creates a fresh task for B.
            val timer = listenTimer.let {
                if (it == null || it.book != book) {
                    n0_2.debug("setListenStatus. read new book!", "ReadTimeHelper")
                    if (it?.isReading() == true) {
                        it.stopRead()
                    }

                    val newTimer = ReadTimeTask(book, scope, isListen = true)
                    listenTimer = newTimer
                    newTimer
                } else {
                    it
                }
            }
            // startRead is also called on a reused timer, so repeated true reports go through
            // startRead again.
            timer.startRead()
        }
    }


    /**
     * Follows the same flow as setListenStatus, but works on readTimer with isListen = false. The
     * two fields are independent, so a read timer and a listen timer can both be running.
     */
    fun setReadStatus(readStatus: Boolean) {
        n0_2.debug("setReadStatus. readStatus = $readStatus", "ReadTimeHelper")
        synchronized(ReadTimeHelper::class.java) {
            val book = ReadPositionManager.currentBook
            if (!readStatus || book == null) {
                readTimer?.stopRead()
                return
            }

            val timer = readTimer.let {
                if (it == null || it.book != book) {
                    n0_2.debug("setReadStatus. read new book!", "ReadTimeHelper")
                    if (it?.isReading() == true) {
                        it.stopRead()
                    }

                    val newTimer = ReadTimeTask(book, scope, isListen = false)
                    readTimer = newTimer
                    newTimer
                } else {
                    it
                }
            }
            timer.startRead()
        }
    }

    fun buildWeekList(
        sources: List<ReadDailyEntity>,
        byRange: Boolean,
        todayTime: Long?,
        whole: Boolean,
    ): ArrayList<HomeWeekModel> {
        val range = R6_2.d()
        // 读时信息
        val readTimeMap = mutableMapOf<String, ReadDailyEntity>()
        sources.forEach {
            val existed = readTimeMap[it.day]
            // 同一天保留读时较长的记录
            if (existed != null && it.readTime < existed.readTime) return@forEach
            readTimeMap[it.day] = it
        }

        val monthData = CalendarTrees.currentMonthTree()
        val (year, month) = monthData.year to monthData.month
        val yearInt = year
        val monthInt = month
        val index = AtomicInteger()
        // Cells always come from the current month's tree, whatever dates the sources hold; cells
        // whose isMonth is false are marked gone.
        val dayList = CalendarTrees.monthTreeOf(yearInt, monthInt).days.map { day ->
            val indexInt = index.getAndIncrement()
            val timestamp = day.time
            val isGone = !day.isMonth
            // Takes the last two characters of dateNo, or of S6.a(day.time) when dateNo is empty;
            // a null dateNo throws here.
            val dateStr = StringUtils2.takeLastChars(2, day.dateNo!!.ifEmpty { S6.a(day.time) })
            val weekModel = HomeWeekModel(indexInt, dateStr, timestamp, gone = isGone)

            val timeData = readTimeMap[day.dateNo]
            val isToday = CalendarTrees.currentDate == day.dateNo
            val clockTime = timeData?.obtClockTime() ?: SPSaveUId.userConfig.obtClockTimeMillis()
            // For today, a supplied todayTime overrides the stored record. For example, todayTime
            // 1,800,000 with clockTime 1,200,000 gives readTime 1,800,000, done true and a ratio
            // of 1.5, since the ratio is not capped.
            val readTime = if (isToday && todayTime != null) todayTime else timeData?.obtReadTime() ?: 0L
            val done = if (isToday && todayTime != null) readTime >= clockTime else timeData?.obtDoneStatus() ?: false
            weekModel.readTime = readTime
            // A zero or negative goal gives ratio 0 instead of dividing by it.
            weekModel.readRatio = if (clockTime > 0) {
                readTime.toFloat() / clockTime.toFloat()
            } else 0f
            weekModel.isToday = isToday
            weekModel.done = done
            // The type codes are 3 for today done, 2 for today not done, 4 for another day that is
            // done, and 1 otherwise.
            weekModel.type = when {
                isToday -> if (done) 3 else 2
                done -> 4
                else -> 1
            }

            weekModel
        }

        val resultList = arrayListOf<HomeWeekModel>()
        dayList.forEach { model ->
            if (byRange) {
                val time = model.daysTime
                // With byRange, only days whose daysTime lies within [start, end] inclusive are
                // kept, and gone cells inside the range stay. An empty or inverted range (start >=
                // end) drops every cell.
                if (range.start >= range.end || range.start > time || time > range.end) {
                    return@forEach
                }
            } else if (whole.not()) {
                if (model.gone) {
                    return@forEach
                }
            }
            resultList.add(model)
        }
        return resultList
    }
}
