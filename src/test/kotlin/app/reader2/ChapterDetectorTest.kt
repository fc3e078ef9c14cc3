package app.reader2

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A TXT book is cut into chapters at the headings of the format the detector picks: the picked
 * format's pattern must find every heading and nothing else.
 */
class ChapterDetectorTest {
    private fun headings(format: ChapterFormat?, text: String): List<String> {
        val matcher = format!!.pattern().matcher(text)
        val found = ArrayList<String>()
        while (matcher.find()) found.add(matcher.group().trim())
        return found
    }

    @Test
    fun chineseHeadingsAreFoundWhereverTheyStart() {
        val text = "序\n前言正文。\n第一章 初见\n他说第二天再来。\n　　第二章 重逢\n正文。\n第十二章 别离\n尾。\n"
        val format = ChapterDetector.detectChapterFormat(text)
        assertEquals(ChapterFormat.Chapter3, format)
        // "第二天" is not a heading: only 第…章 counts.
        assertEquals(listOf("第一章", "第二章", "第十二章"), headings(format, text))
    }

    @Test
    fun englishHeadingsTakeWholeLines() {
        val text = (1..3).joinToString("") { "Chapter $it The road\nIt was chapter $it of the trip.\n" }
        val format = ChapterDetector.detectChapterFormat(text)
        assertEquals(listOf("Chapter 1 The road", "Chapter 2 The road", "Chapter 3 The road"), headings(format, text))
    }
}
