/*
 * Runs operations one at a time: callers send to an unbounded channel, and one coroutine in scope
 * hands each item to worker in order. A failing item is reported and skipped, and cancellation is
 * rethrown, which ends the loop.
 */
package com.galletia.zsread.download

import com.google.android.gms.internal.mlkit_common.n0_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TaskQueue(
    val scope: CoroutineScope,
    private val worker: suspend (DownloadCallback) -> Unit
) {
    /**
     * Unbounded, so trySend succeeds while the channel is open.
     */
    val queue = Channel<DownloadCallback>(Channel.UNLIMITED)
    
    init {
        scope.launch {
            for (t in queue) {
                try {
                    worker(t)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    n0_2.debug(this, "download operation failed: $e")
                }
            }
        }
    }
}
