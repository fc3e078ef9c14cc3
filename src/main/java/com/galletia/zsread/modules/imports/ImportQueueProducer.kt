/*
 * Starts the given number of import-state workers on the hash dispatcher, then feeds every pending
 * model into their shared queue.
 */
package com.galletia.zsread.modules.imports

import com.galletia.zsread.data.file.MediaModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal suspend fun FileSelectFragment.importQueueProducer(
    scope: CoroutineScope,
    workerCount: Int,
    pending: List<MediaModel>,
    queue: Channel<MediaModel>,
    hashDispatcher: ExecutorCoroutineDispatcher,
) {
    repeat(workerCount) {
        scope.launch(hashDispatcher) { importStateWorker(queue) }
    }
    try {
        for (model in pending) queue.send(model)
    } finally {
        // Closing in finally ends each worker's loop, even if sending is cancelled.
        queue.close()
    }
}
