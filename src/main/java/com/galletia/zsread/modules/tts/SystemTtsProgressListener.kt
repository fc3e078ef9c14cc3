/*
 * Settles each system TTS utterance by removing its callback from the engine's shared
 * pendingCallbacks map and invoking it with true when done or false from either error overload;
 * removing the entry first means a callback fires at most once, and an unknown ID does nothing.
 */
package com.galletia.zsread.modules.tts

import android.speech.tts.UtteranceProgressListener

/**
 * 系统 TTS 的朗读进度回调：按 utteranceId 取出等待中的回调并通知结果。
 */
internal class SystemTtsProgressListener(
    private val engine: TtsEngine
) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String) {}

    override fun onDone(utteranceId: String) {
        engine.pendingCallbacks.remove(utteranceId)?.invoke(true)
    }

    override fun onError(utteranceId: String) {
        engine.pendingCallbacks.remove(utteranceId)?.invoke(false)
    }

    override fun onError(utteranceId: String, errorCode: Int) {
        engine.pendingCallbacks.remove(utteranceId)?.invoke(false)
    }
}
