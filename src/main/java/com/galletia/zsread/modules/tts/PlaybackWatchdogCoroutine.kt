/*
 * Loops every 200 ms, posting progress while playing or paused, until cancellation makes
 * ensureActive or delay throw.
 */
package com.galletia.zsread.modules.tts

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal suspend fun TtsAudioController.playbackWatchdog() {
        while (true) {
            coroutineContext.ensureActive()
            if (playing || sessionPaused) {
                postProgress()
            }
            delay(200L)
        }
    }
