/*
 * TtsStrategy result carrying the chapter content that a successful load produced.
 */
package com.galletia.zsread.modules.tts

data class LoadedResult(val content: ChapterContent) : TtsStrategy
