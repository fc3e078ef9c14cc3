package com.galletia.zsread.modules.tts

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 听书的章节来源：让阅读页翻到目标章节，等它排版出正文后切成朗读段落。
 */
class ChapterLoader {

    /** 正在进行的章节加载数 */
    val pending = AtomicInteger()

    /** The chapter switch asked for by [requestChapter]; it outlives the play job that waits on it. */
    @Volatile
    private var next: Deferred<TtsStrategy>? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun requestChapter(delta: Int) {
        next = scope.async { load(delta) }
    }

    /** With nothing requested the load counts as failed. */
    suspend fun awaitNextContent(): TtsStrategy {
        val request = next ?: return ChapterLoadFailed
        return request.await().also { if (next === request) next = null }
    }

    /** 翻到相邻章节（direction 大于等于 0 为下一章）并取其内容。 */
    suspend fun load(direction: Int): TtsStrategy {
        pending.incrementAndGet()
        try {
            val flip = adjacentChapter(direction)
            val chapter = flip.target
            if (!flip.readerAlive || chapter == null) return TtsStrategyFactory.select(flip.readerAlive, false, null)
            return load(chapter.id)
        } finally {
            pending.decrementAndGet()
        }
    }

    /** Waits up to [LAYOUT_TIMEOUT_MS] for the reader to lay the chapter out. */
    suspend fun load(chapterId: String): TtsStrategy {
        val chapter = loadChapter(chapterId)
        val text = if (chapter == null) null else withTimeoutOrNull(LAYOUT_TIMEOUT_MS) {
            var laidOut = currentChapterText(chapterId)
            while (laidOut == null) {
                delay(100L)
                laidOut = currentChapterText(chapterId)
            }
            laidOut
        }
        return TtsStrategyFactory.select(checkCurrentBook(), chapter != null, text?.let { chapterText(chapter!!, it) })
    }

    companion object {
        const val LAYOUT_TIMEOUT_MS = 5_000L
    }
}
