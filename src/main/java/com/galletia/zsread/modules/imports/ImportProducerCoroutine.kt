/*
 * Spreads a list of media models across a fixed number of import workers through one shared
 * channel. run launches workerCount ImportWorkerCoroutine instances on importDispatcher, and all
 * of them share the same counters, hash map, claimed-hash set and result list. It then sends every
 * model into the channel and closes it. Workers loop over the channel, so closing it is what lets
 * them stop once the queue has drained.
 */
package com.galletia.zsread.modules.imports

import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.dialog.ImportProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class ImportProducerCoroutine(
    private val workerCount: Int,
    private val models: List<MediaModel>,
    private val queue: Channel<MediaModel>,
    private val importDispatcher: ExecutorCoroutineDispatcher,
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
    suspend fun CoroutineScope.run() {
        repeat(workerCount) {
            // launch uses the receiver scope, so each worker is a child of that scope. run returns
            // after the channel closes and does not wait for the workers to finish; the owner of
            // the scope waits for them.
            launch(importDispatcher) {
                ImportWorkerCoroutine(
                    queue = queue,
                    repeatCount = repeatCount,
                    failureCount = failureCount,
                    lastFailMessage = lastFailMessage,
                    syncFailedCount = syncFailedCount,
                    completedCount = completedCount,
                    fragment = fragment,
                    hashBookMap = hashBookMap,
                    claimedBatchHashes = claimedBatchHashes,
                    newGroupId = newGroupId,
                    scope = scope,
                    bookRepository = bookRepository,
                    importedBooks = importedBooks,
                    alert = alert,
                    totalCount = totalCount,
                ).run()
            }
        }
        try {
            // send suspends whenever the channel cannot take another element, so the producer
            // keeps pace with how fast the workers receive.
            models.forEach { model ->
                queue.send(model)
            }
        } finally {
            // Closing in finally also happens on cancellation or a failed send, so the workers'
            // for-loops end instead of waiting for models that will never come.
            queue.close()
        }
    }
}
