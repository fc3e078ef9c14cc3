/*
 * Splits a chapter entity into ChapterSegment ranges. Non-.txt books split by body links: cover
 * chapters and chapters with no links become a single segment, and the rest become one segment per
 * link. TXT books cut the staIndex..endIndex source range into chunks of at most 80,000 positions.
 * createSegment gives each segment a page estimate. The object also records a start uptime once.
 */
package com.galletia.zsread.modules.book.manager.page

import android.os.SystemClock
import com.galletia.zsread.database.entity.BookChapterEntity
import kotlin.math.ceil
import kotlin.math.min

object PageSplitter {

    /**
     * Nominal span given to each body-link segment of a non-TXT book, and the fallback count when
     * staIndex or endIndex is missing.
     */
    private const val MAX_TXT_SEGMENT_SIZE = 50_000
    /**
     * TXT chapters up to this length stay as one segment, and longer ones are cut into chunks of
     * this size.
     */
    private const val MAX_TXT_LOADING_SIZE = 80_000

    /**
     * Volatile so the timestamp is visible across threads, with zero meaning it has not been
     * recorded yet.
     */
    @Volatile
    var startUptimeMillis: Long = 0L

    /**
     * 初始化启动时间戳
     * 仅在尚未记录时写入当前的 uptime
     */
    fun initStartUptime() {
        val uptime = SystemClock.uptimeMillis()
        if (startUptimeMillis == 0L) {
            startUptimeMillis = uptime
        }
    }
    /**
     * 将章节拆分为多个分页段（TXT按8万字/EPUB按正文链接分）
     * @param chapter 章节实体
     * @param bookPath 书籍路径
     * @param chapterListIndex 章节在目录中的索引
     * @return 拆分后的章节段落列表
     */
    fun split(
        chapter: BookChapterEntity,
        bookPath: String,
        chapterListIndex: Int,
    ): List<ChapterSegment> {
        // The suffix check ignores case, so "Book.TXT" also takes the TXT path.
        val isTextBook = bookPath.endsWith(".txt", ignoreCase = true)
        if (!isTextBook) {
            if (chapter.isCoverChapter) {
                // Drops any fragment, and uses the full chapterUrl when the part before '#' is
                // blank.
                val link = chapter.chapterUrl.substringBefore("#").let { it.takeUnless { s -> s.isBlank() } ?: chapter.chapterUrl }

                return listOf(
                    createSegment(
                        toc = chapter,
                        segmentIndex = 0,
                        sourceStart = 0,
                        sourceEnd = 0,
                        estimatedPages = 1,
                        allowsEstimatedText = false,
                        bodyLinks = link,
                        chapterListIndex = chapterListIndex,
                    ),
                )
            }
            val start = chapter.chapterUrl.substringBefore("#", chapter.chapterUrl)
            val next = chapter.nextChapterUrl.substringBefore("#", chapter.nextChapterUrl)
            // When both URLs share the same non-blank base, that base is the only link. Otherwise
            // the ';'-separated bodyLinks are trimmed and empty entries are dropped, e.g. "a.html;
            // ;b.html" gives a.html and b.html.
            val bodyLinks = when {
                start.isBlank() || next.isBlank() || start != next ->
                    chapter.bodyLinks
                        ?.split(";")
                        ?.map { it.trim() }
                        ?.filter { it.isNotEmpty() }
                        .orEmpty()

                else -> listOf(start)
            }
            if (bodyLinks.isEmpty()) {
                val staIndex = chapter.staIndex
                val endIndex = chapter.endIndex
                // Computes the count as a Long capped at Int.MAX_VALUE, e.g. staIndex 10 and
                // endIndex 19 give 10. A missing or inverted span uses MAX_TXT_SEGMENT_SIZE.
                val count = if (staIndex != null && endIndex != null && endIndex >= staIndex) {
                    (endIndex - staIndex + 1L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                } else {
                    MAX_TXT_SEGMENT_SIZE.coerceAtLeast(0)
                }
                // A count of 10 gives a sourceEnd of 9.
                val sourceEnd = (count - 1).takeIf { it >= 0 } ?: 0
                // Unlike the cover case, a blank base URL falls back to the raw bodyLinks string,
                // which may be null.
                val link = chapter.chapterUrl.substringBefore("#").let { it.takeUnless { s -> s.isBlank() } ?: chapter.bodyLinks }

                return listOf(
                    createSegment(
                        toc = chapter,
                        segmentIndex = 0,
                        sourceStart = 0,
                        sourceEnd = sourceEnd,
                        estimatedPages = 1,
                        allowsEstimatedText = false,
                        bodyLinks = link,
                        chapterListIndex = chapterListIndex,
                    ),
                )
            }

            // Each link gets a nominal window of MAX_TXT_SEGMENT_SIZE, so index 1 covers
            // 50000..99999.
            return bodyLinks.mapIndexed { index, link ->
                createSegment(
                    toc = chapter,
                    segmentIndex = index,
                    sourceStart = index * MAX_TXT_SEGMENT_SIZE,
                    sourceEnd = (index + 1) * MAX_TXT_SEGMENT_SIZE - 1,
                    estimatedPages = 1,
                    allowsEstimatedText = false,
                    bodyLinks = link,
                    chapterListIndex = chapterListIndex,
                )
            }
        }

        // A null or negative staIndex becomes 0, and endIndex is raised to at least start, so
        // count is at least 1.
        val start = chapter.staIndex?.coerceAtLeast(0L)?.toInt() ?: 0
        val end = chapter.endIndex?.coerceAtLeast(start.toLong())?.toInt() ?: start
        val count = end - start + 1
        // Chapters up to 80,000 positions stay whole, and a null estimatedPages makes
        // createSegment estimate pages from the length.
        if (count <= MAX_TXT_LOADING_SIZE) {
            return listOf(
                createSegment(
                    toc = chapter,
                    segmentIndex = 0,
                    sourceStart = start,
                    sourceEnd = end,
                    estimatedPages = null,
                    allowsEstimatedText = true,
                    chapterListIndex = chapterListIndex,
                ),
            )
        }

        val ranges = mutableListOf<ChapterSegment>()
        var pointer = start
        var segmentIndex = 0
        // Example: start 0 and end 199999 yield 0..79999, 80000..159999 and 160000..199999 as
        // segments 0, 1 and 2.
        while (pointer <= end) {
            val segmentEnd = min(end, pointer + MAX_TXT_LOADING_SIZE - 1)
            ranges += createSegment(
                toc = chapter,
                segmentIndex = segmentIndex,
                sourceStart = pointer,
                sourceEnd = segmentEnd,
                estimatedPages = null,
                allowsEstimatedText = true,
                chapterListIndex = chapterListIndex,
            )
            pointer = segmentEnd + 1
            segmentIndex++
        }
        return ranges
    }

    /**
     * 创建单个分页段
     * @param toc 章节实体
     * @param segmentIndex 段落索引
     * @param sourceStart 原始内容开始位置
     * @param sourceEnd 原始内容结束位置
     * @param estimatedPages 预估页数，为空时按每页450字估算
     * @param allowsEstimatedText 是否允许预估文本
     * @param bodyLinks 正文链接
     * @param chapterListIndex 章节在目录中的索引
     * @return 创建好的章节段落对象
     */
    fun createSegment(
        toc: BookChapterEntity,
        segmentIndex: Int,
        sourceStart: Int,
        sourceEnd: Int,
        estimatedPages: Int?,
        allowsEstimatedText: Boolean,
        bodyLinks: String? = null,
        chapterListIndex: Int
    ): ChapterSegment {
        // The length is inclusive and never below 1, so sourceStart 0 and sourceEnd 0 still give a
        // length of 1.
        val sourceLength = (sourceEnd - sourceStart + 1).coerceAtLeast(1)
        val explicitEstimate = estimatedPages
        // Without an explicit estimate, the page count is ceil(length / 450), so 80,000 positions
        // give 178 and 450 give 1. Every segment starts as ESTIMATED with a realCount of 0.
        return ChapterSegment(
            chapterKey = toc.chapterPageKey,
            chapterNo = toc.chapterNo,
            chapterId = toc.id,
            chapterListIndex = chapterListIndex,
            segmentIndex = segmentIndex,
            sourceStart = sourceStart,
            sourceEnd = sourceEnd,
            estimatedCount = explicitEstimate
                ?: ceil(sourceLength.toDouble() / 450.coerceAtLeast(1)).toInt(),
            realCount = 0,
            state = PageState.ESTIMATED,
            displayTitle = toc.title,
            allowsEstimatedText = allowsEstimatedText,
            bodyLinks = bodyLinks,
        )
    }
}
