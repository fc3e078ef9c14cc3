/*
 * Runs one import-state scan over the pending models with at most two hashing threads. It waits
 * for every worker, releases the pool, then finalizes the scan on the main thread.
 */
package com.galletia.zsread.modules.imports

import com.galletia.zsread.data.file.MediaModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

suspend fun FileSelectFragment.importScanCoroutine(
    pending: List<MediaModel>,
    scanVersion: Int,
) {
    val queue = Channel<MediaModel>(Channel.UNLIMITED)
    // The list must be non-empty, because a fixed pool of zero threads is rejected.
    val workerCount = minOf(2, pending.size)
    val hashDispatcher = Executors.newFixedThreadPool(workerCount, cn.hutool.core.date.c_2(2)).asCoroutineDispatcher()
    try {
        // coroutineScope returns only after every launched worker has drained the queue.
        coroutineScope { importQueueProducer(this, workerCount, pending, queue, hashDispatcher) }
    } finally {
        hashDispatcher.close()
    }
    withContext(Dispatchers.Main) {
        hideImportedCoroutine(scanVersion)
    }
}
