/*
 * Renders text to an audio file with the shared engine. It first rebinds on the main thread and
 * returns false if the engine is not ready. Then, under the engine's mutex, it clears the target
 * file, applies locale and rate, starts synthesis and waits through awaitUtterance for the
 * outcome. Start and end are logged with elapsed time and resulting file size.
 */
package com.galletia.zsread.modules.tts

import android.os.Bundle
import android.speech.tts.TextToSpeech
import com.google.android.gms.internal.mlkit_common.n0_2
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun TtsEngine.synthesizeToFile(
    text: String,
    outFile: File,
    locale: Locale,
    speechRate: Float,
): Boolean {
    withContext(Dispatchers.Main) { rebindEngine() } || run {
        n0_2.debug("SystemTtsEngine not ready", "SystemTtsEngine")
        return false
    }
    // nanoTime gives each call its own utterance id, so this call's utterance can be told apart
    // from others.
    val utteranceId = "syn-" + System.nanoTime()
    val startMs = System.currentTimeMillis()
    n0_2.debug(
        "synth begin id=$utteranceId len=${text.length} out=${outFile.name}",
        "TtsGap"
    )
    // The mutex lets only one synthesis use the engine at a time.
    return mutex.withLock {
        runCatching {
            outFile.parentFile?.mkdirs()
            if (outFile.exists()) outFile.delete()
        }
        val engine = tts ?: error("TTS not created; call waitReady() first")
        // Locale and rate are set inside the lock, so another synthesis cannot change them before
        // this one starts.
        engine.setLanguage(locale)
        engine.setSpeechRate(speechRate)
        val params = Bundle().apply {
            putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId)
            putFloat("rate", speechRate)
        }
        val result = engine.synthesizeToFile(text, params, outFile, utteranceId)
        awaitUtterance(utteranceId, result)
    }.also {
        n0_2.debug(
            "synth end id=$utteranceId ms=${System.currentTimeMillis() - startMs} ok=$it bytes=${outFile.length()}",
            "TtsGap"
        )
    }
}
