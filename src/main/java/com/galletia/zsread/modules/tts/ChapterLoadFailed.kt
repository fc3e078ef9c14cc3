package com.galletia.zsread.modules.tts

/**
 * Load outcome: the chapter exists but its text could not be laid out in time.
 */
object ChapterLoadFailed : TtsStrategy
