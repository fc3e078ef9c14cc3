/*
 * Tracks reading time for one ReadTimeTask inside a coroutine. If the task has no current record,
 * it waits, then starts a pending record backdated by one minute; otherwise it carries on with the
 * existing record. Each pass stamps end and update times, recomputes read time, and starts a child
 * job that stores the record and posts a RefreshReadTimeEvent for the book path. It then sleeps
 * for ReadTimeTask.loopInterval, and repeats until task.currentRecord is cleared or the scope is
 * cancelled.
 */
package com.galletia.zsread.config.time

import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.event.bean.RefreshReadTimeEvent
import com.galletia.zsread.utils.OffsetClock
import app.database.schema.AppDatabaseHolder
import app.theme.SyncState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.reflect.jvm.jvmName

/**
 * Keeps the current read record up to date while reading; each tick saves the record and
 * announces the new read time.
 */
internal suspend fun readTimeLoop(scope: CoroutineScope, task: ReadTimeTask) {
    if (task.currentRecord == null) {
        n0_2.debug("loopReadStatus, currentReadPoint is null", "ReadTimeTask")
        val timeState = task.timeState
        // Wait out what is left of the idle duration before starting a new record
        val timeDiff = Math.max(0L, (ReadTimeRecorder.idleTimeout.value as Long) - timeState.todayTime)
        n0_2.debug("endRecord. daleyTime = " + timeDiff, "ReadTimeTask")
        // Math.max keeps the wait at zero or more; with idleTimeout 300000 and todayTime 120000 it
        // waits 180000 ms.
        delay(timeDiff)

        val readRecord = ReadRecordEntity.nowRecord(task.book, task.recordType)
        readRecord.syncState = SyncState.PENDING.value
        readRecord.endTime = OffsetClock.currentTimeMillis()
        // Start sits 60000 ms before end, so the new record begins with one minute counted; an end
        // of 1000000 gives a start of 940000.
        readRecord.startTime = OffsetClock.currentTimeMillis() - 60000L
        readRecord.updateTime = OffsetClock.currentTimeMillis()
        readRecord.missStaTime = readRecord.startTime!!
        readRecord.calcReadTime()
        task.currentRecord = readRecord
    } else {
        n0_2.debug("loopReadStatus. Request start, last point!", "ReadTimeTask")
    }

    // currentRecord is re-read on every pass, so clearing it elsewhere ends the loop after the
    // current delay.
    while (task.currentRecord != null) {
        // Throws CancellationException once the scope is cancelled, so no further record updates
        // happen.
        scope.ensureActive()
        // The local copy lets the save job keep working on this record even if task.currentRecord
        // is replaced or cleared later.
        val currentRecord2 = task.currentRecord
        if (currentRecord2 != null) {
            currentRecord2.endTime = OffsetClock.currentTimeMillis()
            currentRecord2.calcReadTime()
            currentRecord2.updateTime = OffsetClock.currentTimeMillis()
            // The async result is never awaited, so saving runs alongside the next delay; as a
            // child of scope it is cancelled along with the scope.
            scope.async(scope.coroutineContext) {
                val count = task.elapsedCounter.getAndIncrement()
                currentRecord2.syncState = SyncState.PENDING.value
                currentRecord2.updateTime = OffsetClock.currentTimeMillis()
                AppDatabaseHolder.getDatabase().readRecordDao.insertReplace(currentRecord2)
                // readTime is asserted non-null here and relies on the calcReadTime call made just
                // before the job started.
                val event = RefreshReadTimeEvent(task.book.bookPath, currentRecord2.readTime!!)
                LiveEventBus.get<Any>(RefreshReadTimeEvent::class.jvmName).post(event)
                n0_2.debug("loopReadStatus. v = " + count, "ReadTimeTask")
            }
        }
        val delayMillis2 = ReadTimeTask.loopInterval
        delay(delayMillis2)
    }
}
