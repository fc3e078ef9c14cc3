package com.galletia.zsread.modules.tts

/**
 * What the user asks to start: auto page turning or listening.
 */
enum class ListenSource {
    AUTO_READ, LISTEN
}
