package com.galletia.zsread.modules.tts

/**
 * This controller is passed to the companion's handleSpeechResult.
 */
internal suspend fun TtsAudioController.startPlayback() =
        TtsAudioController.handleSpeechResult(this)
