package com.galletia.zsread.modules.tts

/**
 * How reading a chapter's segments ended: all spoken, or no usable speech engine.
 */
enum class ErrorResult {
    CHAPTER_FINISHED, ENGINE_UNAVAILABLE
}
