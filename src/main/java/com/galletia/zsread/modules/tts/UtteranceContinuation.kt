package com.galletia.zsread.modules.tts

import com.galletia.zsread.modules.book.helper.ContinuationResumeCallback
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the callback registered in [TtsEngine.pendingCallbacks] for [utteranceId]
 * resumes the continuation. On cancellation, a [CleanupAction] for this engine, the
 * utterance id and the current scope is run.
 */
internal suspend fun TtsEngine.awaitUtterance(
    utteranceId: String,
): Unit? = coroutineScope {
    suspendCancellableCoroutine { continuation ->
        val listener = ContinuationResumeCallback(continuation, 5)
        // The listener is registered before suspending, so a callback for this id can resume it.
        pendingCallbacks[utteranceId] = { listener(it) }

        // Cancellation runs the cleanup with this engine, the id and the scope.
        continuation.invokeOnCancellation {
            CleanupAction(this@awaitUtterance, utteranceId, this, 2)(it)
        }
    }
}
