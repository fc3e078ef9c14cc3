/*
 * Makes sure the TextToSpeech engine matches the voice id stored in TtsAudioCache, rebuilding it
 * when it is absent or different, then waits up to 5 s for it to become ready.
 */
package com.galletia.zsread.modules.tts

import android.speech.tts.TextToSpeech
import com.google.android.gms.internal.mlkit_common.n0_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun TtsEngine.rebindEngine(): Boolean {
    val targetId = TtsAudioCache.getSynthVoice(context)
    val currentEngine = tts
    val needRebind = currentEngine == null || engineName != targetId
    if (needRebind) {
        if (currentEngine != null) {
            n0_2.debug("rebind TTS engine old=$engineName new=$targetId", "SystemTtsEngine")
            cancelPending()
            runCatching { currentEngine.stop() }
            runCatching { currentEngine.shutdown() }
        }
        initialized.set(false)
        // A completed deferred is replaced so awaitReady waits for the new engine's init, while a
        // pending one is kept for its current waiters.
        if (ready.isCompleted) {
            ready = CompletableDeferred()
        }
        engineName = targetId
        val initListener = TtsInitListener(this)
        // An empty or "default" id uses the system default engine.
        val speech = if (targetId.isNotEmpty() && targetId != "default") {
            TextToSpeech(context, initListener, targetId)
        } else {
            TextToSpeech(context, initListener)
        }
        speech.setOnUtteranceProgressListener(listener)
        tts = speech
    }
    // On timeout withTimeoutOrNull yields null, so this returns false.
    return withTimeoutOrNull(5000L) { awaitReady() } == true
}
