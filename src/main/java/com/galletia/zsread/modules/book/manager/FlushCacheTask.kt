package com.galletia.zsread.modules.book.manager

import com.google.android.gms.internal.mlkit_common.j6_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.sync.data.PullSyncCoroutine
import com.galletia.zsread.sync.data.SyncManager
import com.galletia.zsread.utils.OffsetClock

/**
 * Saves the read position of a book, bumps the read time of its group and starts a forced sync pull.
 */
class FlushCacheTask(private val bookId: String, private val groupId: String) {
    suspend fun run() {
        // Persist the read position: the cached progress if there is one, else the current reader state
        val cached = ReadPositionManager.progressCache[bookId]
        // A cached progress entry wins over the live reader state.
        if (cached != null) {
            ReadPositionManager.persistProgressToRepo(bookId, cached, "flushCache")
        } else {
            val book = ReadPositionManager.currentBook
            val chapterIndex = ReadPositionManager.chapterIndex
            // PDF progress is a page index; other formats use a word offset.
            val progressIndex = if (book?.isPdf == true) ReadPositionManager.pageIndex else ReadPositionManager.wordOffset
            val target = ProgressFields(chapterIndex, progressIndex)
            val updateTime = ReadPositionManager.bookData.value?.updateTime ?: 0L
            // Returning here also skips the group read time bump and the sync pull below.
            if (ReadPositionManager.checkProgressStale(bookId, chapterIndex, progressIndex, updateTime)) {
                return
            }
            // The failure is caught rather than thrown, so the calls below still run with the
            // success flag and the rest of the task goes on.
            val ok = runCatching {
                val chapterTitle = ReadPositionManager.currentChapter?.title.orEmpty()
                BookRepository().updateProgressAndReading(
                    id = bookId,
                    progress = ReadPositionManager.chapterIndex,
                    readingLocation = chapterTitle,
                    progressRow = target.progressIndex,
                    pageIndex = ReadPositionManager.readProgress,
                    lastReadTime = ReadPositionManager.progressText,
                    readRecordTime = OffsetClock.currentTimeMillis()
                )
            }
            j6_2.b(
                j6_2.a(
                    ReadPositionManager.chapterIndex,
                    target.progressIndex,
                    "flushFallback",
                    bookId,
                    ReadPositionManager.currentChapter?.title.orEmpty(),
                    ok.isSuccess
                )
            )
            ok.exceptionOrNull()?.let { n0_2.error("ZSReads_TAG", it) }
        }

        // Bump the group read time
        ReadPositionManager.updateBookGroupReadTime(groupId)
        // Start a forced sync pull unless one is already running; release the flag if it could not be queued
        if (SyncManager.started.compareAndSet(false, true)) {
            // Without this reset, no later flush could ever start a pull.
            if (!SyncManager.enqueueSync { PullSyncCoroutine.run(true) }) {
                SyncManager.started.set(false)
            }
        }
    }
}
