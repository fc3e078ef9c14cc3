/*
 * Speaks one text chunk through the Android engine, making sure the engine is bound on the main
 * thread first. Inside the engine mutex it applies locale and rate, calls speak and suspends in
 * awaitUtterance until the matching progress callback settles.
 */
package com.galletia.zsread.modules.tts

import android.os.Bundle
import android.speech.tts.TextToSpeech
import com.google.android.gms.internal.mlkit_common.n0_2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 用系统引擎朗读一段文本并等待该 utterance 结束，返回是否成功。
 *
 * 朗读期间持有 [TtsEngine.mutex]，保证同一时间只有一次 speak。
 */
internal suspend fun TtsEngine.systemTtsSpeak(
    text: String,
    flush: Boolean,
    speechRate: Float,
    locale: Locale
): Boolean {
    val ready = withContext(Dispatchers.Main) { rebindEngine() }
    if (!ready) {
        n0_2.debug("SystemTtsEngine not ready", "SystemTtsEngine")
        return false
    }
    // nanoTime keeps IDs distinct between calls, so callbacks waiting in pendingCallbacks do not
    // share a key.
    val utteranceId = "utt-" + System.nanoTime()
    // QUEUE_FLUSH drops whatever the engine still has queued before this text, while QUEUE_ADD
    // appends after it.
    val queueMode = if (flush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
    n0_2.debug("speak rate=$speechRate flush=$flush len=${text.length}", "SystemTtsEngine")
    return mutex.withLock {
        // rebindEngine succeeded above, but tts is read again under the lock because teardown can
        // set it to null in between.
        val textToSpeech = tts ?: throw IllegalStateException("TTS not created; call waitReady() first")
        textToSpeech.setLanguage(locale)
        textToSpeech.setSpeechRate(speechRate)
        val params = Bundle()
        params.putString("utteranceId", utteranceId)
        params.putFloat("rate", speechRate)
        val result = textToSpeech.speak(text, queueMode, params, utteranceId)
        awaitUtterance(utteranceId, result)
    }
}
