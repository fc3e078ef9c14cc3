/*
 * Loads one segment of a chapter, either as EPUB HTML or as plain text cut out of the whole
 * chapter. The EPUB path puts the segment's trimmed bodyLinks into a copy of the chapter, fetches
 * it through BookManager.getChapterContent, and passes timed start and end messages to m4.g. The
 * text path fetches the full chapter, flattens it with Jsoup and maps the segment's source offsets
 * onto that text, shifted by the chapter's staIndex.
 */
package com.galletia.zsread.modules.book.manager.page

import android.os.SystemClock

import com.google.android.gms.internal.mlkit_common.m4
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.BookManager

import org.jsoup.Jsoup

internal object PageSegmentLoader {

    /**
     * Returns an empty string for null or blank input; otherwise it cuts to maxLen characters and
     * appends the full length, so a 200-character string with the default 160 gives its first 160
     * characters plus "...(200)".
     */
    private fun String?.truncateForLog(maxLen: Int = 160): String {
        if (this == null || isBlank()) {
            return ""
        }
        return if (length <= maxLen) {
            this
        } else {
            substring(0, maxLen) + "...(${length})"
        }
    }

    /**
     * EPUB 分段统一走 HTML 内容加载链路；有 bodyLinks 时以其作为章节内容加载。
     */
    suspend fun loadEpubSegment(book: BookEntity, chapter: BookChapterEntity, segment: ChapterSegment): EpubHtmlSegment {
        val t0 = SystemClock.uptimeMillis()
        // A null or whitespace-only bodyLinks becomes empty, so the chapter is then fetched
        // unchanged.
        val resolvedLink = segment.bodyLinks?.trim().orEmpty()
        val chapterForSegment = if (resolvedLink.isNotEmpty()) {
            // Working on a copy leaves the passed chapter entity untouched; only this fetch
            // follows the segment's link.
            chapter.copy(bodyLinks = resolvedLink)
        } else {
            chapter
        }
        m4.g(
            "ZSReadPerf",
            "SegmentContent epub start chapter=${chapter.chapterNo}/${chapter.title} " +
                "segment=${segment.segmentKey} " +
                "link=${resolvedLink.truncateForLog()} " +
                "url=${chapter.chapterUrl.truncateForLog()} " +
                "next=${chapter.nextChapterUrl.truncateForLog()} " +
                "thread=${Thread.currentThread().name}"
        )
        val html = BookManager.getChapterContent(book, chapterForSegment)
        val t1 = SystemClock.uptimeMillis()
        m4.g(
            "ZSReadPerf",
            "SegmentContent epub end cost=${t1 - t0}ms " +
                "chapter=${chapter.chapterNo}/${chapter.title} " +
                "segment=${segment.segmentKey} " +
                "htmlLen=${html.length}"
        )
        return EpubHtmlSegment(
            html = html,
            bodyLinks = segment.bodyLinks
        )
    }

    /**
     * 分段按相对整章纯文本的偏移裁剪出对应文本。
     */
    suspend fun extractSegmentText(book: BookEntity, chapter: BookChapterEntity, segment: ChapterSegment): TxtPlainSegment {
        val content = BookManager.getChapterContent(book, chapter)
        // wholeText keeps the document's whitespace, so offsets count the same characters the
        // segment offsets were measured against.
        val plainText = Jsoup.parse(content).wholeText()
        val baseOffset = chapter.staIndex?.toInt() ?: 0
        // Segment offsets are shifted by staIndex (0 when null); for example, staIndex 1000 and
        // sourceStart 1010 give startIndex 10.
        val startIndex = (segment.sourceStart - baseOffset)
            .coerceIn(0, plainText.length)
        // sourceEnd is inclusive, hence the +1; with sourceEnd 1019 this gives endIndex 20, a
        // 10-character slice. Clamping to startIndex keeps the range valid, and text shorter than
        // the offsets yields an empty string.
        val endIndex = (segment.sourceEnd - baseOffset)
            .plus(1)
            .coerceIn(startIndex, plainText.length)
        return TxtPlainSegment(
            text = plainText.substring(startIndex, endIndex),
            chapterSourceOffsetBase = segment.sourceStart
        )
    }

}
