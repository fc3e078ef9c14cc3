/*
 * Reading-time data for a reading app is gathered here from the local database and the remote
 * daily-time service and handed to the UI. Public refresh methods launch work on Dispatchers.IO in
 * a scope the caller supplies. The work reads daily entries, records and books through
 * AppDatabaseHolder, then publishes the results either to dailyData on the main thread or to a
 * callback that runs on Dispatchers.Main. State shared across calls lives in dailyTimeMap,
 * dailyData, loadAllLock and the two job handles, and release() resets all of them.
 * findDailyByDate only finds entries after loadLocalContent has filled the map.
 */
package com.galletia.zsread.server.repo

import androidx.lifecycle.MutableLiveData
import app.remote.api.ReadDailyTimeApi
import com.google.android.gms.internal.mlkit_common.R6_2
import com.google.android.gms.internal.mlkit_common.S6
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.data.book.BookInfoModel
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.data.time.ReadDailyTimeModel
import com.galletia.zsread.data.time.ReadQueryParams
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.ReadDailyEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import app.theme.RecordType
import app.theme.SyncStatus
import app.database.schema.AppDatabaseHolder
import io.reactivex.Observable
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


object DailyTimeApi : BaseRepository<ReadDailyTimeApi>() {
    private const val TAG = "DailyTimeApi"
    /**
     * Holds the daily entries for the current month view; requestDailyChanged sets it from the
     * main thread and release() empties it.
     */
    val dailyData = MutableLiveData<MutableList<ReadDailyEntity>>()
    private var loadLocalJob: Job? = null
    private var loadDailyJob: Job? = null
    /**
     * Because of the SupervisorJob, one failing child coroutine in workScope does not cancel its
     * siblings.
     */
    private val supervisorJob = SupervisorJob()
    private val workScope = CoroutineScope(supervisorJob)

    /**
     * Mutates each record in place, and a record with a null bookId or no matching local book is
     * left untouched.
     */
    suspend fun attachBookInfo(list: List<ReadRecordEntity>) {
        for (record in list) {
            val bookId = record.bookId ?: continue
            val dbBook = AppDatabaseHolder.getDatabase().bookDao.findByRemoteId(bookId) ?: continue
            record.tempBook = dbBook.toBookInfo()
        }
    }

    /**
     * The list must be mutable because entries are removed through the iterator while it is being
     * walked, which avoids a ConcurrentModificationException.
     */
    suspend fun attachLabels(list: MutableList<ReadRecordEntity>) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val entity = iterator.next()
            // A record without a sourceId is kept as it is.
            val mark = entity.sourceId ?: continue
            val highlightModel = AppDatabaseHolder.getDatabase().bookHighlightDao.findByRemoteId(mark)
            // records whose highlight is missing or deleted are dropped
            if (highlightModel == null || highlightModel.status == SyncStatus.DELETED.value) {
                iterator.remove()
                continue
            }
            // tempLabel is still set when the book lookup finds nothing; only the book name,
            // author and tempBook are then skipped.
            AppDatabaseHolder.getDatabase().bookDao.findByRemoteId(highlightModel.bookId)?.let { dbBook ->
                highlightModel.bookName = dbBook.showName()
                highlightModel.bookAuthor = dbBook.showUser()
                entity.tempBook = dbBook.toBookInfo()
            }
            entity.tempLabel = highlightModel
        }
    }

    // keeps one entry per day, the one with the longest read time
    private fun duplicateList(input: List<ReadDailyTimeModel>): MutableList<ReadDailyEntity> {
        // A linked map keeps days in first-seen order. On a tie the earlier entry stays, because
        // the check is strictly greater: readTimes 300, 500, 500 for one day keep the second
        // entry.
        val keyMap = linkedMapOf<String, ReadDailyEntity>()
        input.forEach {
            val pre = keyMap[it.day]
            if (pre == null) {
                keyMap[it.day] = it.toLocal()
            } else {
                val newest = it.toLocal()
                if (newest.readTime > pre.readTime) {
                    keyMap[it.day] = newest
                }
            }
        }
        return keyMap.values.toMutableList()
    }

    internal fun isReadTimeRecord(record: ReadRecordEntity): Boolean {
        return record.type == RecordType.TYPE_READ.value || record.type == RecordType.TYPE_LISTEN.value
    }

    /**
     * Both ends of the range are inclusive. Each matching daily entry yields up to two records: a
     * total when its read time is above zero, and a clock record when its done status is set.
     */
    private suspend fun loadDailySummaries(staTime: Long, endTime: Long): List<ReadRecordEntity> {
        val records = mutableListOf<ReadRecordEntity>()
        val dailyEntities = AppDatabaseHolder.getDatabase().readDailyDao.getAll()
        val groupData = dailyEntities.filter {
            val deTime = S6.k(0L, it.day)
            deTime in staTime..endTime
        }
        groupData.forEach { daily ->
            val zero = S6.k(daily.createTime, daily.day)
            val cal = Calendar.getInstance()
            cal.timeInMillis = zero
            // The record instant is set to 23:59:59.999 of that day.
            cal.set(Calendar.HOUR_OF_DAY, 23)
            cal.set(Calendar.MINUTE, 59)
            cal.set(Calendar.SECOND, 59)
            cal.set(Calendar.MILLISECOND, 999)
            // The clamp keeps today's records from carrying a time later than now.
            val instant = min(cal.timeInMillis, OffsetClock.currentTimeMillis())
            if (daily.obtReadTime() > 0) {
                records.add(ReadRecordEntity.createTotal(instant, daily.obtReadTime()))
            }
            if (daily.obtDoneStatus()) {
                records.add(ReadRecordEntity.createClock(instant, daily.obtClockTime()))
            }
        }
        return records
    }

    internal suspend fun loadOverBooks(staTime: Long, endTime: Long): List<ReadRecordEntity> {
        return AppDatabaseHolder.getDatabase().bookDao.getAllValid().filter {
            // Books with no finish time are excluded even if they are marked over.
            val finishTime = it.finishReadTime ?: return@filter false
            it.isOver && finishTime in staTime..endTime
        }.map { book ->
            val dbBook = book.toOverReadRecord()
            dbBook
        }
    }

    internal suspend fun requestDailyChanged() {
        val model: MonthTreeModel = CalendarTrees.currentMonthTree()
        val (year, month) = Pair(model.year, model.month)
        // the range starts one week before the month
        val startTime = R6_2.c(year, month) - 7 * 24 * 60 * 60 * 1000L
        val endTime = R6_2.b(year, month)
        val list = AppDatabaseHolder.getDatabase().readDailyDao.listRange(startTime, endTime)
        // LiveData.value may only be set on the main thread, so the query runs on the caller's
        // dispatcher and only the assignment switches to Main.
        withContext(Dispatchers.Main) {
            dailyData.value = list.toMutableList()
        }
    }

    internal val loadAllLock = AtomicBoolean(false)
    /**
     * Keyed by the entry's day string. loadLocalContent only adds or overwrites keys, and only
     * release() removes them.
     */
    internal val dailyTimeMap: ConcurrentHashMap<String, ReadDailyEntity> by lazy { ConcurrentHashMap() }

    internal fun monthDaily(startTime: Long, endTime: Long): Observable<List<ReadDailyEntity>> {
        val before = S6.a(startTime)
        val after = S6.a(endTime)
        // The returned list is deduplicated by duplicateList, so each day appears once.
        return service.getReadDailyTimeList(before!!, after!!)
            .compose(combine())
            .compose(rebase())
            .map { duplicateList(it) }
    }

    private fun pullAllTimes(): Observable<List<ReadDailyEntity>> {
        val endTime = OffsetClock.currentTimeMillis()
        // the last 37 days
        val before = S6.a(endTime - 37 * 24 * 60 * 60 * 1000L)
        val after = S6.a(endTime)
        return service.getReadDailyTimeList(before!!, after!!)
            .compose(combine())
            .compose(rebase())
            .map { duplicateList(it) }
    }

    private fun pullTodayTime(): Observable<ReadDailyEntity> {
        val day = CalendarTrees.currentDate
        return service.getReadDailyTime(day)
            .compose(combine())
            .compose(rebase())
            .map { it.toLocal() }

    }


    private fun BookEntity.toBookInfo(): BookInfoModel {

        // Null fields fall back to 0, 0L or an empty string, so the model never holds those nulls.
        return BookInfoModel(
            id,
            remoteId ?: 0L,
            showCover() ?: "",
            resourceId ?: "",
            createTime,
            updateTime,
            readDays ?: 0,
            readTime ?: 0L,
            finishReadTime ?: 0L,
            isOver,
            name,
            author
        )
    }

    private fun BookEntity.toOverReadRecord(): ReadRecordEntity {
        // Without a finish time the record is stamped with the current offset-clock time.
        val finishTime = finishReadTime ?: OffsetClock.currentTimeMillis()
        // A new id is generated on every call, so converting the same book twice gives two
        // distinct records. Start, end and create times all equal the finish time, and readTime is
        // 0.
        val entity = ReadRecordEntity(
            id = DeviceIdUtils.generateId(),
            userId = userId,
            bookId = remoteId ?: 0L,
            type = RecordType.TYPE_OVER.value,
            day = S6.a(finishTime),
            startTime = finishTime,
            endTime = finishTime,
            readTime = 0L,
            createTime = finishTime,
            updateTime = finishTime
        )
        entity.tempBook = toBookInfo()
        return entity
    }

    fun loadLocalContent(scope: CoroutineScope) {
        // Cancelling the previous job means only the latest load fills the map and updates
        // dailyData.
        loadLocalJob?.cancel()
        loadLocalJob = scope.launch(Dispatchers.IO) {
            AppDatabaseHolder.getDatabase().readDailyDao.getAll().forEach {
                dailyTimeMap[it.day] = it
            }
            requestDailyChanged()
        }
    }

    fun refreshDailyAllData(scope: CoroutineScope) {
        // Only the first caller gets past this until release() or an empty preload resets the flag,
        // so repeated calls do nothing.
        if (!loadAllLock.compareAndSet(false, true)) {
            return
        }
        scope.launch(Dispatchers.IO) {
            requestDailyChanged()
            preloadMonthDaily()
        }
    }

    /**
     * The user id is read on the calling thread before the coroutine starts. A forced call
     * republishes dailyData before loading the read times.
     */
    fun refreshDailyData(scope: CoroutineScope, forced: Boolean, params: ReadQueryParams, block: (List<ReadDailyEntity>) -> Unit) {
        val userId = SPUser.userId
        scope.launch(Dispatchers.IO) {
            if (forced) {
                requestDailyChanged()
            }
            loadReadTimes(params, forced, userId, block)
        }
    }

    fun refreshPointData(scope: CoroutineScope, forced: Boolean, params: ReadQueryParams, block: (List<ReadRecordEntity>) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val endTime = OffsetClock.currentTimeMillis()
            // Covers everything from epoch 0 to now. Daily summaries come first in the list,
            // followed by finished books.
            val records = loadDailySummaries(0L, endTime) + loadOverBooks(0L, endTime)
            withContext(Dispatchers.Main) {
                block(records)
            }
        }
    }

    /**
     * dailyData.value is assigned directly, so this must be called on the main thread. Clearing
     * loadAllLock lets refreshDailyAllData run again.
     */
    fun release() {
        loadAllLock.set(false)
        loadDailyJob?.cancel()
        loadLocalJob?.cancel()
        dailyTimeMap.clear()
        dailyData.value = mutableListOf()
    }

    /**
     * Queries the database on the calling thread. The entry with the largest read time wins, and
     * an empty result gives null. Because the check uses >=, a tie goes to the later entry: 120,
     * 300, 300 picks the third, the opposite of duplicateList.
     */
    fun todayData(): ReadDailyEntity? {
        val dailyEntities = AppDatabaseHolder.getDatabase().readDailyDao.today(CalendarTrees.currentDate)
        var target: ReadDailyEntity? = null
        dailyEntities.forEach {
            val targetTime = target?.obtReadTime() ?: 0L
            if (it.obtReadTime() >= targetTime) {
                target = it
            }
        }
        return target
    }

    fun findDailyByDate(date: String): ReadDailyEntity? {
        // Returns null until loadLocalContent has stored that day, and again after release().
        return dailyTimeMap[date]
    }


}
