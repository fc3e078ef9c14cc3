package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookChapterEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * Rules the listening session rests on: how a chapter load is judged, and how a running sleep
 * timer maps onto the custom-time picker.
 */
class ListeningRulesTest {

    @Test
    fun chapterLoadOutcomeChecksBookThenChapterThenContent() {
        val content = ChapterContent(BookChapterEntity(createTime = 0L, updateTime = 0L), "正文。", emptyList())
        // A closed reader wins over everything else, so the session ends rather than waiting.
        assertSame(ReopenBookError, TtsStrategyFactory.select(false, false, null))
        assertSame(ReopenBookError, TtsStrategyFactory.select(false, true, content))
        assertSame(ChapterBoundary, TtsStrategyFactory.select(true, false, content))
        assertSame(ChapterLoadFailed, TtsStrategyFactory.select(true, true, null))
        assertEquals(LoadedResult(content), TtsStrategyFactory.select(true, true, content))
    }

    @Test
    fun runningTimerOpensThePickerOnWholeMinutesInRange() {
        assertEquals(15, SleepTimerOptions.toTimerMinutes(0))
        assertEquals(2, SleepTimerOptions.toTimerMinutes(125))
        assertEquals(1, SleepTimerOptions.toTimerMinutes(30))
        assertEquals(360, SleepTimerOptions.toTimerMinutes(30_000))
    }
}
