/*
 * Takes media models from the shared channel, imports each one with importBook, and records the
 * outcome in the shared atomic counters. Several workers receive from the same channel, so each
 * model goes to exactly one of them. The loop ends once the producer closes the channel and it has
 * drained. After every model, whatever the outcome, a progress task carrying the incremented
 * completed count is posted to the main thread to update the dialog.
 */
package com.galletia.zsread.modules.imports

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.dialog.ImportProgressDialog
import app.ui2.MainHandlerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class ImportWorkerCoroutine(
    private val queue: Channel<MediaModel>,
    private val repeatCount: AtomicInteger,
    private val failureCount: AtomicInteger,
    private val lastFailMessage: AtomicReference<String?>,
    private val syncFailedCount: AtomicInteger,
    private val completedCount: AtomicInteger,
    private val fragment: FileSelectFragment,
    private val hashBookMap: HashMap<String, BookEntity>,
    private val claimedBatchHashes: ConcurrentHashMap.KeySetView<String, Boolean>,
    private val newGroupId: String,
    private val scope: CoroutineScope,
    private val bookRepository: BookRepository,
    private val importedBooks: MutableList<BookEntity>,
    private val alert: ImportProgressDialog,
    private val totalCount: Int,
) {
    suspend fun run() {
        for (model in queue) {
            val result = try {
                importBook(
                    fragment,
                    hashBookMap,
                    claimedBatchHashes,
                    newGroupId,
                    scope,
                    bookRepository,
                    importedBooks,
                    model,
                )
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so that cancelling the scope stops the worker instead
                // of counting the model as failed.
                throw ce
            } catch (e: Exception) {
                // Any other exception is logged and counted as a failure with no message, so
                // lastFailMessage keeps its earlier value.
                n0_2.error("FileSelectFragment", e)
                BookImportTaskResult(ImportStatus.FAILED)
            }
            when (result.outcome) {
                ImportStatus.IMPORTED -> Unit
                ImportStatus.DUPLICATE -> repeatCount.incrementAndGet()
                ImportStatus.FAILED -> {
                    failureCount.incrementAndGet()
                    result.failureMessage?.let { lastFailMessage.set(it) }
                }
                ImportStatus.SYNC_FAILED -> syncFailedCount.incrementAndGet()
            }
            // completedCount goes up for every outcome, so the dialog still reaches totalCount,
            // for example 10/10, even when some models fail or are duplicates.
            MainHandlerUtils.postToMainThread(
                ImportProgressTask(
                    completedCount.incrementAndGet(),
                    totalCount,
                    0,
                    alert,
                )
            )
        }
    }
}
