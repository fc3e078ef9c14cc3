/*
 * Measures how long one book is read or listened to and saves that time into its read record.
 * startRead either resets the timing state, when the last segment start lies beyond the lazyClock
 * threshold, or just opens a new segment; it then launches readTimeLoop on the IO dispatcher in
 * workScope. stopRead cancels that job and adds the open segment to todayTime. If a current record
 * exists and enough time has passed, stopRead writes the record as pending sync and marks read
 * records dirty. timeState, currentRecord and readJob are shared between the caller's thread and
 * that loop, which receives the task itself.
 */
package com.galletia.zsread.config.time

import app.theme.RecordType
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.utils.OffsetClock
import app.database.schema.AppDatabaseHolder
import debug.debugAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.theme.SyncState
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

class ReadTimeTask(
    internal val book: BookEntity,
    private val workScope: CoroutineScope,
    private val isListen: Boolean
) {
    /** The type of the records this task saves: listening or reading. */
    internal val recordType: Int
        get() = if (isListen) RecordType.TYPE_LISTEN.value else RecordType.TYPE_READ.value

    /**
     * totalTime starts at creation time. stopRead's save check measures from totalTime, while both
     * start and stop move segmentStart.
     */
    internal val timeState = ReadTimeRecorder().apply {
        totalTime = OffsetClock.currentTimeMillis()
    }

    internal val elapsedCounter = AtomicLong(0)

    /**
     * Volatile so a job assigned on one thread is seen by isReading and stopRead on another.
     */
    @Volatile
    private var readJob: Job? = null

    /**
     * Volatile because readJob's loop gets this task; startRead clears it on a reset, and stopRead
     * clears it when there is nothing to save.
     */
    @Volatile
    internal var currentRecord: ReadRecordEntity? = null

    // 是否正在阅读
    fun isReading() = readJob?.isActive ?: false

    // 记录开始阅读时间
    fun startRead() {
        // A repeated start while the loop runs is ignored, so no second loop is launched and no
        // segment is reset.
        if (isReading()) {
            n0_2.debug("startReadStatus, isActive = true", "ReadTimeTask")
            return
        }
        // abs makes a clock that jumped backwards count like a forward gap. If the threshold were
        // 1000 ms, a segment started 3000 ms ago resets the record, total and today's time, while
        // one started 500 ms ago keeps todayTime.
        if (abs(OffsetClock.currentTimeMillis() - timeState.segmentStart) > (ReadTimeRecorder.lazyClock.value as Long)) {
            currentRecord = null
            timeState.run {
                totalTime = OffsetClock.currentTimeMillis()
                segmentStart = OffsetClock.currentTimeMillis()
                todayTime = 0
            }
            timeState.debugAction { ReadTimeLogTask(timeState, 0).invoke() }
        } else {
            timeState.run {
                segmentStart = OffsetClock.currentTimeMillis()
            }
            timeState.debugAction { ReadTimeLogTask(timeState, 1).invoke() }
        }
        readJob?.cancel()
        readJob = workScope.launch(Dispatchers.IO) {
            // 记录阅读时长
            readTimeLoop(this, this@ReadTimeTask)
        }
    }

    // 记录停止阅读时长
    fun stopRead() {
        n0_2.debug("stopReadStatus, start!!!", "ReadTimeTask")
        val status = isReading()
        if (status) {
            readJob?.cancel()
            timeState.run {
                // todayTime 120000 plus a segment begun 30000 ms ago gives 150000. segmentStart
                // then moves to now, so a later stop does not count this stretch twice.
                val sumTime = todayTime + abs(OffsetClock.currentTimeMillis() - segmentStart)
                todayTime = sumTime
                segmentStart = OffsetClock.currentTimeMillis()
                if (ZSConfig.isDebug()) {
                    val current = S6.d(segmentStart)
                    n0_2.debug("endRecord. sumTime = $sumTime, endTime = $current", "ReadTimeTask")
                }
            }
        }
        val record = currentRecord
        // If this check fails, the record is dropped and the next loop starts fresh. If it passes,
        // the record is kept even when the inner check skips saving.
        if (record != null && abs(OffsetClock.currentTimeMillis() - timeState.totalTime) > (ReadTimeRecorder.idleTimeout.value as Long)) {
            // 仍在阅读且距上次结束超过5秒才保存记录
            if (status && abs(OffsetClock.currentTimeMillis() - record.endTime!!) > 5 * 1000) {
                // Saving requires a stop while reading, plus a stored endTime (non-null here) more
                // than 5 s old.
                record.run {
                    this.endTime = OffsetClock.currentTimeMillis()
                    this.updateTime = OffsetClock.currentTimeMillis()
                    this.syncState = SyncState.PENDING.value
                    this.calcReadTime()
                }
                AppDatabaseHolder.getDatabase().readRecordDao.insertReplace(record)
                // The dirty-row version uses the system clock, not OffsetClock.
                val currentTimeMillis = System.currentTimeMillis()
                // 标记阅读记录待同步
                if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion("readRecord", currentTimeMillis) == 0) {
                    AppDatabaseHolder.getDatabase().syncDirtyDao
                        .deprecatedInsert(SyncDirtyEntity(0L, "readRecord", 1L, currentTimeMillis))
                }
                n0_2.debug("stopReadStatus, save DB!", "ReadTimeTask")
            }
        } else {
            n0_2.debug("stopReadStatus, to End!", "ReadTimeTask")
            currentRecord = null
        }
    }


    /**
     * loopInterval is computed once on first access, then shared by every task.
     */
    companion object {
        /** How often a running task saves its record (ReadConfigProvider's 60 s). */
        val loopInterval: Long by lazy { ReadConfigProvider(1).invoke() as Long }
    }
}
