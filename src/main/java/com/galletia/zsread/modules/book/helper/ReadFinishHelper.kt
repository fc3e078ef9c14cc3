/*
 * Process-wide helper for finishing books: refreshBook starts at most one stats refresh per bookId
 * on a shared scope, while autoMarkFinished and markFinished mark a book finished, store it and
 * post a ReadOverEvent. The entity changes in memory at once, but the database write and the event
 * run later on the scope, so callers see the new status before it is stored.
 */
package com.galletia.zsread.modules.book.helper

import androidx.lifecycle.MutableLiveData
import cn.hutool.core.collection.ConcurrentHashSet
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.event.bean.ReadOverEvent
import com.galletia.zsread.modules.book.model.ReadLastModel
import com.galletia.zsread.utils.OffsetClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.theme.ReadStatus

object ReadFinishHelper {
    /**
     * Being a SupervisorJob, a failing child does not cancel its siblings.
     */
    val supervisorJob: CompletableJob = SupervisorJob()
    val scope: CoroutineScope = com.google.android.gms.internal.mlkit_language_id_common.I_2.r(supervisorJob)
    val refreshingBookIds = ConcurrentHashSet<Long>()
    /** The finish-page stats of each book, by bookId, filled by PageStatsUpdater. */
    val bookCache = ConcurrentHashMap<Long, ReadLastModel>()
    val finishing = AtomicBoolean(false)

    /** Posts the bookId whose stats just landed in [bookCache]. */
    val finishedEvent = MutableLiveData<Long>()

    fun refreshBook(bookId: Long) {
        // add returns false when the id is already in the set, so a repeat call for a listed book
        // starts no second refresh.
        if (!refreshingBookIds.add(bookId)) {
            return
        }
        n0_2.debug("refresh. bookId = $bookId", "PageCompleteHelper")
        scope.launch {
            PageCompleteHelper(bookId).run()
        }
    }

    fun autoMarkFinished(entity: BookEntity) {
        when (
            if (entity.isOver) FinishAction.NONE
            else if (entity.manualReading) FinishAction.SHOW_MARK_FINISHED_SNACK
            else FinishAction.AUTO_MARK_FINISHED
        ) {
            FinishAction.AUTO_MARK_FINISHED -> {
                // Only one caller at a time gets past this; a concurrent call returns without
                // marking, and the finally resets the flag even if markFinished throws.
                if (!finishing.compareAndSet(false, true)) return
                try {
                    markFinished(entity)
                } finally {
                    finishing.set(false)
                }
            }

            // A book already over, or one the user reads manually, gets no write here.
            FinishAction.SHOW_MARK_FINISHED_SNACK,
            FinishAction.NONE -> Unit
        }
    }

    fun markFinished(entity: BookEntity) {
        // An already-finished book gives null and returns at once, so it gets no write and no
        // event.
        val write = (if (entity.isOver) null else FinishWriteState(ReadStatus.FINISH.value, false)) ?: return
        entity.readStatus = write.readStatus
        entity.manualReading = write.manualReading

        scope.launch {
            val now = OffsetClock.currentTimeMillis()
            BookRepository().updateReadStatus(
                entity.id,
                write.readStatus,
                write.manualReading,
                now,
                now
            )
            val readOverEvent = ReadOverEvent(entity.id)
            LiveEventBus.get<ReadOverEvent>(ReadOverEvent::class.jvmName).post(readOverEvent)
        }
    }
}
