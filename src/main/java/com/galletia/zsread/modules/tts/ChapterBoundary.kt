package com.galletia.zsread.modules.tts

/**
 * Load outcome: there is no chapter in the asked direction.
 */
object ChapterBoundary : TtsStrategy
