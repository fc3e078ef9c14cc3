package com.galletia.zsread.modules.tts

/**
 * Load outcome: no book is open in the reader any more.
 */
object ReopenBookError : TtsStrategy
