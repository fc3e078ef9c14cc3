/*
 * Bridges callback-style speech completion to coroutines. awaitUtterance stores a per-utterance
 * callback in pendingCallbacks and suspends until it is invoked with success or failure, or until
 * 15 seconds pass; on timeout, speech is stopped and false is returned. cancelPending fails every
 * waiter at once.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

class TtsEngine(
    context: Context
) {
    val context: Context = context.applicationContext
    @JvmField val initialized = AtomicBoolean(false)

    @JvmField @Volatile var ready = CompletableDeferred<Boolean>()

    @Volatile var engineName: String? = null

    @JvmField @Volatile var tts: TextToSpeech? = null
    val mutex = Mutex()

    @JvmField val pendingCallbacks =
        ConcurrentHashMap<String, (Boolean) -> Unit>()
    internal val listener =
        SystemTtsProgressListener(this)

    suspend fun awaitUtterance(
        utteranceId: String,
        requestResult: Int
    ): Boolean {
        // A failed speak request returns false at once without registering a waiter.
        if (requestResult != TextToSpeech.SUCCESS) {
            return false
        }
        val result =
            withTimeoutOrNull(
                SpeakTimeoutMs
            ) {
                // The isActive check drops a late callback that arrives after timeout or
                // cancellation, so the continuation is resumed at most once.
                suspendCancellableCoroutine { continuation ->
                    pendingCallbacks[utteranceId] = {
                        if (continuation.isActive) {
                            continuation.resume(
                                it
                            )
                        }
                    }
                    continuation.invokeOnCancellation {
                        pendingCallbacks.remove(
                            utteranceId
                        )
                    }
                }
            }
        // Null means the timeout fired; the engine is stopped, with any error ignored, so the
        // timed-out utterance does not keep playing.
        if (result == null) {
            pendingCallbacks.remove(utteranceId)
            try {
                tts?.stop()
            } catch (_: Throwable) {
            }
            com.google.android.gms.internal.mlkit_common.n0_2.debug(
                "utterance timeout id=$utteranceId ms=$SpeakTimeoutMs",
                "TtsGap"
            )
            return false
        }
        return result
    }

    fun cancelPending() {
        // Keys are copied first, and each entry is removed before it is invoked, so a callback
        // fires once even if it races another remover.
        val keys = pendingCallbacks.keys.toList()
        keys.forEach { id ->
            pendingCallbacks.remove(id)?.invoke(false)
        }
    }
}

private const val SpeakTimeoutMs = 15_000L
