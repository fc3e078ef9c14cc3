package com.galletia.zsread.modules.tts

/**
 * Waits for the queued chapter and reads it, as loadNextContent does.
 */
internal suspend fun TtsAudioController.startPlayback() =
        loadNextContent()
