/*
 * Computes reading and listening durations from the read-record database and publishes them
 * through LiveData. startRefresh runs refreshLocalTime on the IO dispatcher. That method
 * recomputes the totals up to yesterday only when the day changed, on the first call, or while
 * totalReadTime is not positive. It always recomputes today's figures, then switches to Main,
 * where refreshTodayTime adds today onto the stored totals and sets the LiveData.
 * calcReadTimeWithBook and buildBookStats derive per-book figures straight from the database, and
 * calcReadTimeWithBook also keeps results in bookStatsCache.
 */
package com.galletia.zsread.config.time

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.mlkit_common.R6_2
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.model.ReadLastModel
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.TimeRange
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.readtime.ReadTimeUtils
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

object ReadTimeConverter {

    /**
     * With a SupervisorJob, a refresh that fails does not cancel the scope, so later startRefresh
     * calls can still launch.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(supervisorJob)
    val running = AtomicBoolean(false)
    /**
     * Set once the totals up to yesterday are computed; refreshLocalTime clears it on a new day or
     * while totalReadTime is not positive, and compareAndSet lets a single caller do the
     * recompute.
     */
    private val refreshing = AtomicBoolean(false)

    /** 今日阅读时长 */
    val todayReadTimeLive = MutableLiveData(0L)

    /** 总阅读时长(不包含本次) */
    val totalReadTimeLive = MutableLiveData(0L)

    /** 本周阅读时长 */
    val weekReadTimeLive = MutableLiveData(0L)

    /** 今日听书时长 */
    val todayAudioTimeLive = MutableLiveData(0L)

    /** 累计听书时长(不包含本次) */
    val totalAudioTimeLive = MutableLiveData(0L)

    /** 累计已读时长（不包含本次） */
    var totalReadTime = 0L

    /** 累计听书时长（不包含本次） */
    var totalAudioTime = 0L

    /** 本周阅读时长（不包含本次） */
    var weekReadTime = 0L

    /** 按书缓存的阅读时长统计 */
    private val bookStatsCache by lazy { ConcurrentHashMap<Long, ReadTimeWithBook>() }

    /**
     * Volatile because refreshLocalTime runs on IO threads; holds the day value the cached totals
     * were computed for.
     */
    @Volatile
    private var lastRefreshDay = 0L

    /**
     * Starts lastRefreshDay at today's local midnight, so the first refresh recomputes only
     * because refreshing begins false.
     */
    init {
        // 每天的0点时间
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis.also {
            lastRefreshDay = it
        }
    }

    /** 获取范围内的所有时长 */
    private fun readTimeInRange(range: TimeRange): Long {
        // Fetches the records for the range and passes them with the same bounds to
        // sumOverlapOffset, which yields the total.
        val readList = AppDatabaseHolder.getDatabase().readRecordDao.findReadTimeWithRange(range.start, range.end)
        return ReadTimeUtils.sumOverlapOffset(readList, range.start, range.end)
    }

    /** 获取书的所有阅读时长和阅读天数 */
    fun calcReadTimeWithBook(bookId: Long): ReadTimeWithBook {
        val today = R6_2.a(OffsetClock.currentTimeMillis())
        // This query spans 0 to today.end, so its records also give the day count below.
        val beforeReadList = AppDatabaseHolder.getDatabase().readRecordDao.findReadTimeWithBook(bookId, 0, today.end)
        val toreadList = AppDatabaseHolder.getDatabase().readRecordDao.findReadTimeWithBook(bookId, today.start, today.end)
        if (ZSConfig.isDebug()) n0_2.debug("calcReadTimeWithBook. to = ${toreadList.size}, be = ${beforeReadList.size}", "ReadTimeConverter")
        val beforeTotalTime = ReadTimeUtils.sumOverlapOffset(beforeReadList, 0, today.end)
        val todayTime = ReadTimeUtils.sumOverlapOffset(toreadList, today.start, today.end)
        // Distinct day strings are counted, so several sessions on one day count once; records on
        // days A, A and B give 2.
        val readDayCount = HashSet<String>().apply {
            for (item in beforeReadList) add(item.day)
        }.count()
        val thisTime = bookStatsCache[bookId]
        // Each duration is the larger of the fresh sum and the value cached by the previous call,
        // so it never drops below what was last returned; e.g. cached total 300000 and fresh
        // 250000 give 300000. The day count is not compared, and the result replaces the cache
        // entry.
        return ReadTimeWithBook(
            max(beforeTotalTime, thisTime?.totalTime ?: 0L),
            max(todayTime, thisTime?.todayTime ?: 0L), readDayCount
        ).apply {
            bookStatsCache[bookId] = this
            if (ZSConfig.isDebug()) n0_2.debug("calcReadTimeWithBook. $this", "ReadTimeConverter")
        }
    }

    //调用入口
    fun startRefresh() {
        /* 使用IO调度器，避免在主线程进行数据库操作。 */
        scope.launch(Dispatchers.IO) { refreshLocalTime() }
    }

    /** 刷新本地时长相关数据 */
    private suspend fun refreshLocalTime() {
        val todayStartTime = R6_2.f(Calendar.getInstance())
        // A value different from lastRefreshDay marks a new day, so refreshing is cleared and the
        // totals move forward to the new yesterday.
        if (todayStartTime != lastRefreshDay) {
            refreshing.set(false)
            lastRefreshDay = todayStartTime
        }
        // 如果是第一次使用，先刷新一下
        if (totalReadTime <= 0) {
            // Any call while totalReadTime is 0 or less recomputes the totals, including the first
            // one.
            refreshing.set(false)
        }
        // The flag stays true afterwards, so later calls on the same day skip straight to today's
        // figures.
        if (refreshing.compareAndSet(false, true)) {
            /* 由于统计的是昨日及之前的时间，所以区间的结束时间，需要直接给昨日。 */
            val endTime = todayStartTime - 1
            val weekRange = R6_2.d()
            weekRange.start = Math.max(0, weekRange.start)
            // Capping end at endTime keeps today out of weekReadTime; if weekRange starts at
            // todayStartTime, end becomes todayStartTime - 1, which is before start, and
            // weekReadTime becomes 0.
            weekRange.end = Math.min(endTime, weekRange.end)
            // 首次统计截止到昨天为止总阅读时长
            val beforeReadList = AppDatabaseHolder.getDatabase().readRecordDao.findReadTimeWithRange(0, endTime)
            // endTime is todayStartTime - 1, so the range runs up to the last millisecond before
            // today.
            totalReadTime = ReadTimeUtils.sumOverlapOffset(beforeReadList, 0, endTime)
            // 首次统计截止到昨天为止总听书时长
            val beforeAudioList = AppDatabaseHolder.getDatabase().readRecordDao.findAudioTimeWithRange(0, endTime)
            totalAudioTime = ReadTimeUtils.sumOverlapOffset(beforeAudioList, 0, endTime)
            // 统计截止到昨天为止周阅读时长
            weekReadTime = if (weekRange.start < weekRange.end) {
                readTimeInRange(weekRange)
            } else {
                // An empty or inverted range gives 0 without querying.
                0L
            }
            if (ZSConfig.isDebug()) {
                // Whole minutes for the log, truncated; 150000 ms prints as 2.
                val beforeTotalTime = (totalReadTime / 60000L).toInt()
                val beforeAudioTime = (totalAudioTime / 60000L).toInt()
                val beforeWeekReadTime = (weekReadTime / 60000L).toInt()
                n0_2.debug(
                    "refreshLocalReadTime. beforeTotalTime = " + beforeTotalTime
                            + ", beforeAudioTime = " + beforeAudioTime
                            + ", beforeWeekReadTime = " + beforeWeekReadTime,
                    "ReadTimeConverter"
                )
            }
        }
        // 统计截止到今天的今日阅读时长、听书时长
        val todayRange = R6_2.a(OffsetClock.currentTimeMillis())
        // Today's figures are recomputed on every call, whatever the refreshing flag holds.
        val todayReadTime = readTimeInRange(todayRange)
        val todayAudioList = AppDatabaseHolder.getDatabase().readRecordDao.findAudioTimeWithRange(todayRange.start, todayRange.end)
        val todayAudioTime = ReadTimeUtils.sumOverlapOffset(todayAudioList, todayRange.start, todayRange.end)

        // LiveData.value may only be set on the main thread, so publishing switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) { refreshTodayTime(todayReadTime, todayAudioTime) }
    }

    /** 刷新阅读时长相关数据 */
    private suspend fun refreshTodayTime(todayReadTime: Long, todayAudioTime: Long) {
        todayReadTimeLive.value = todayReadTime
        todayAudioTimeLive.value = todayAudioTime
        /* 重新将今日时间累加到周、总时长，使得缓存为全部时间基础。 */
        weekReadTimeLive.value = todayReadTime + weekReadTime
        // The stored totals exclude today, so today is added back; totalReadTime 3600000 plus
        // todayReadTime 600000 publishes 4200000.
        totalReadTimeLive.value = todayReadTime + totalReadTime
        totalAudioTimeLive.value = todayAudioTime + totalAudioTime
        if (ZSConfig.isDebug()) {
            val todayReadTimeValue = S6.f(todayReadTimeLive.value!!)
            val todayAudioTimeValue = S6.f(todayAudioTimeLive.value!!)
            val totalReadTimeValue = S6.f(totalReadTimeLive.value!!)
            val totalAudioTimeValue = S6.f(totalAudioTimeLive.value!!)
            n0_2.debug(
                "refreshLocalReadTime. todayReadTimeValue = " + todayReadTimeValue
                        + ", todayAudioTimeValue = " + todayAudioTimeValue
                        + ", totalReadTimeValue = " + totalReadTimeValue
                        + ", totalAudioTimeValue = " + totalAudioTimeValue,
                "ReadTimeConverter"
            )
        }
    }

    /**
     * 构造书籍阅读统计 [ReadLastModel]
     */
    suspend fun buildBookStats(bookId: Long): ReadLastModel {
        val today = R6_2.a(OffsetClock.currentTimeMillis())
        val beforeReadList = AppDatabaseHolder.getDatabase().readRecordDao.findReadTimeWithBook(bookId, 0, today.end)
        val beforeTotalTime = ReadTimeUtils.sumOverlapOffset(beforeReadList, 0, today.end)
        // Starts at now and is lowered to the earliest record startTime and, below, to a finish
        // time; with neither it stays at now.
        var minStart = OffsetClock.currentTimeMillis()
        var maxLongTime = 0L
        var maxValidDay = ""
        val readDayCount = HashSet<String>().apply {
            for (item in beforeReadList) {
                add(item.day)
                // A record with a null startTime throws here, outside the runCatching below.
                minStart = min(minStart, item.startTime!!)
            }
            // Any exception in the per-day loop is swallowed, leaving maxLongTime and maxValidDay
            // at the values reached so far.
            runCatching {
                for (day in this) {
                    // Each day string goes through S6.k; a result of 1000 or less skips that day,
                    // and a larger one gives the range for that day's query.
                    val thisTime = S6.k(0L, day)
                    if (thisTime > 1000) {
                        val thisRange = R6_2.a(thisTime)
                        val dayReadList = AppDatabaseHolder.getDatabase().readRecordDao.findReadTimeWithBook(bookId, thisRange.start, thisRange.end)
                        val thisDayTime = ReadTimeUtils.sumOverlapOffset(dayReadList, thisRange.start, thisRange.end)
                        // With <=, ties go to the day iterated later, and HashSet order is
                        // unspecified, so equal totals pick an arbitrary day; a 0 total still sets
                        // maxValidDay while maxLongTime is 0.
                        if (maxLongTime <= thisDayTime) {
                            maxLongTime = thisDayTime
                            maxValidDay = S6.b(thisTime)
                        }
                    }
                }
            }
        }.count()
        val bookHighlightDao = AppDatabaseHolder.getDatabase().bookHighlightDao
        val sentence = bookHighlightDao.countLineV1(bookId)
        val note = bookHighlightDao.countIdeaV1(bookId)
        // OverSort compares by bookId, so this set keeps the first entry per book; adding theBook
        // below does not replace an entry already loaded from bookDao.
        val allByFinish = LinkedHashSet<OverSort>()
        val bookDao = AppDatabaseHolder.getDatabase().bookDao
        allByFinish.addAll(bookDao.getAll().filter { it.isOver }.map { OverSort(it.bookId, it.finishReadTime ?: 0L) })
        val theBook = ReadPositionManager.bookData.value ?: AppDatabaseHolder.getDatabase().bookDao.findByRemoteId(bookId)
        if (theBook?.isOver == true) {
            // Makes sure a finished book is ranked even if getAll did not return it.
            allByFinish.add(OverSort(theBook.bookId, theBook.finishReadTime ?: 0L))
        }
        // 该书在已读完书籍中的排名，未找到时排在最后
        val sortedByFinish = allByFinish.sortedBy { it.overTime }
        // The index follows ascending overTime; with times 100, 200 and 300, the book at 200 gets
        // index 1, reported as rank 2.
        var finishRank = sortedByFinish.indexOfFirst { it.bookId == bookId }
        if (finishRank < 0) {
            // A missing book gets the list size, one past the last entry.
            finishRank = sortedByFinish.lastIndex + 1
        }
        var stateName = ""
        // A finish time of 1000 or more counts as set: it can lower minStart and fills stateName,
        // which otherwise stays empty.
        if ((theBook?.finishReadTime ?: 0L) >= 1000) {
            minStart = min(minStart, theBook?.finishReadTime!!)
            stateName = S6.b(theBook!!.finishReadTime!!)
        }
        // readDayCount is raised to at least 1, and the finish rank becomes 1-based.
        return ReadLastModel(
            max(1, readDayCount), beforeTotalTime, finishRank + 1,
            sentence, note, sentence + note,
            S6.b(minStart), stateName, maxValidDay,
            maxLongTime
        )
    }

}
