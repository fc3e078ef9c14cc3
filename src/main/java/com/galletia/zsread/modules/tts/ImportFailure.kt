package com.galletia.zsread.modules.tts

/**
 * The playback that must stop before another starts: none, auto page turning or listening.
 */
enum class ImportFailure {
    NONE, AUTO_READ, LISTEN
}
