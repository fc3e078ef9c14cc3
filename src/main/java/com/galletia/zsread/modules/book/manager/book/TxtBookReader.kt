/*
 * Reads a plain-text book into memory once, chooses a chapter-heading pattern for it, splits the
 * text at each heading and writes every chapter as an HTML fragment to its own file. All the work
 * happens in openDocument. The cached text feeds format detection, and the chosen regex supplies
 * split points. Over-long ranges get extra split points from finer patterns, then the resulting
 * TxtChapter list is merged, numbered and turned into BookChapterEntity rows. The other overrides
 * return fixed empty, null or true values.
 */
package com.galletia.zsread.modules.book.manager.book

import me.ag2s.epublib.domain.Resource
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.z5_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.book.BookBasicInfo
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import app.reader2.ChapterDetector
import app.reader2.ChapterFormat
import app.reader2.TxtChapter
import task.TaskExecutor
import java.io.File
import java.io.InputStream

/**
 * TXT 格式书籍处理器
 * 加载全文 → 正则检测章节 → 写入 HTML → 返回章节列表
 */
class TxtBookReader(book: BookEntity) : BookSource(book) {

    private val TAG = "ZSTxtReader"

    // 全文缓存
    @Volatile
    var cachedText: String? = null

    /**
     * Returns null when no format is detected or no chapter results. Otherwise it returns newly
     * built entities, each with a freshly generated id on every call.
     */
    override fun openDocument(): Any? {
        // Double-checked locking: the @Volatile field lets the outer check skip the lock once the
        // text is loaded, and the inner check stops two threads from reading the file twice.
        if (cachedText == null) {
            synchronized(this) {
                if (cachedText == null) {
                    val filePath = book.bookPath
                    var content = ""
                    if (FileUtils.isFileExists(filePath) && !FileUtils.isDir(filePath)) {
                        // A read or decode failure is logged and replaced by "" instead of being
                        // thrown.
                        content = runCatching { z5_2.a(File(filePath).readBytes()) }
                            .onFailure { n0_2.error("ZSFileUtils", it) }
                            .getOrDefault("")
                    }
                    // An empty string is cached like any other result, so a missing path, a
                    // directory or a failed read is not retried on later calls.
                    cachedText = content
                }
            }
        }

        val fullText = cachedText ?: ""
        n0_2.debug("chapters. len = ${fullText.length}", TAG)

        // ── 1. 章节侦探：正则检测章节格式 ──
        val chapterFormat: ChapterFormat? = run detect@{
            // The fixed formats are tried in this order, each needing a count of at least 30. The
            // first to reach it wins even if a later format would match more often.
            if (ChapterFormat.EqualsWrapped.countMatches(30, fullText) >= 30) return@detect ChapterFormat.EqualsWrapped
            if (ChapterFormat.ChapterLine.countMatches(30, fullText) >= 30) return@detect ChapterFormat.ChapterLine
            if (ChapterFormat.EnglishChapterLine.countMatches(30, fullText) >= 30) return@detect ChapterFormat.EnglishChapterLine
            val primaryMatcher = ChapterDetector.chapterHeadingPattern.matcher(fullText)
            var primaryCount = 0
            // 最多数到 30
            while (primaryMatcher.find() && ++primaryCount < 30) {
            }
            // The heading pattern reached 30. If numberedTitlePattern matches 20 times before the
            // first heading, the book is treated as NumericSpaceOrZhang; otherwise the general
            // detector decides.
            if (primaryCount >= 30) {
                // 统计第一个匹配之前出现的另一种标题（最多 20 个）
                val firstMatcher = ChapterDetector.chapterHeadingPattern.matcher(fullText)
                var precedingCount = 0
                if (firstMatcher.find()) {
                    val firstStart = firstMatcher.start()
                    val precedingMatcher = ChapterDetector.numberedTitlePattern.matcher(fullText)
                    while (precedingMatcher.find()) {
                        // Only matches starting before the first heading are counted. The scan
                        // stops at the 20th such match, but with fewer it runs through the whole
                        // text.
                        if (precedingMatcher.start() < firstStart && ++precedingCount >= 20) break
                    }
                }
                if (precedingCount >= 20) return@detect ChapterFormat.NumericSpaceOrZhang
                return@detect ChapterDetector.detectChapterFormat(fullText)
            }
            // Chapter3 is counted without a limit and needs just 2 matches, but those matches are
            // then checked for sitting at the start of a line.
            if (ChapterFormat.Chapter3.countMatches(Int.MAX_VALUE, fullText) >= 2) {
                // 统计位于行首（最多 4 个缩进字符）的匹配
                val chapterMatcher = ChapterFormat.Chapter3.pattern().matcher(fullText)
                var lineStartCount = 0
                matches@ while (chapterMatcher.find()) {
                    var pos = chapterMatcher.start() - 1
                    var indent = 0
                    while (pos >= 0) {
                        val ch = fullText[pos]
                        if (ch == '\n' || ch == '\r') break
                        if (ch != '\t' && ch != ' ' && ch != '\u3000') continue@matches
                        if (++indent > 4) continue@matches
                        pos--
                    }
                    if (++lineStartCount >= 2) break
                }
                // Chapter3 is kept when two line-start matches exist or NumericColon falls short
                // of 30. Only mid-line Chapter3 matches combined with 30 NumericColon hits switch
                // to NumericColon.
                if (lineStartCount >= 2 || ChapterFormat.NumericColon.countMatches(30, fullText) < 30) {
                    ChapterFormat.Chapter3
                } else {
                    ChapterFormat.NumericColon
                }
            } else if (ChapterFormat.NumericColon.countMatches(30, fullText) >= 30) {
                ChapterFormat.NumericColon
            } else {
                // A null result here skips splitting entirely, and openDocument then returns null.
                ChapterDetector.detectChapterFormat(fullText)
            }
        }

        // ── 2. 按分割点切分章节 ──
        val txtChapters: MutableList<TxtChapter>? = if (chapterFormat == null) null else {
            val matcher = chapterFormat.pattern().matcher(fullText)
            val matchPoints = ArrayList<Pair<Int, Int>>()
            while (matcher.find()) {
                matchPoints.add(Pair(matcher.start(), matcher.end()))
            }
            // splitPoints starts as a copy of the primary matches, so subdivision points can be
            // appended while matchPoints stays unchanged.
            val splitPoints = matchPoints.toMutableList()
            if (splitPoints.isNotEmpty()) {
                // 标题之间的正文区间
                val sortedPoints = splitPoints.sortedBy { it.first }
                val ranges = ArrayList<Pair<Int, Int>>(sortedPoints.size + 1)
                // ranges[0] is the text before the first heading. Each later range runs from the
                // end of one heading to the start of the next, or to the end of the text, so there
                // is one more range than headings.
                ranges.add(Pair(0, sortedPoints.first().first))
                for (i in sortedPoints.indices) {
                    val rangeEnd = if (i + 1 < sortedPoints.size) sortedPoints[i + 1].first else fullText.length
                    ranges.add(Pair(sortedPoints[i].second, rangeEnd))
                }
                val rangeLengths = ranges.map { (start, end) -> maxOf(end - start, 0) }
                // Takes the upper-middle element of the sorted lengths; for [0, 50, 200, 300] the
                // index is 2, giving 200.
                val medianLength = if (rangeLengths.isEmpty()) 0 else rangeLengths.sorted()[rangeLengths.size / 2]
                val nonEmptyCount = rangeLengths.count { it > 0 }
                // 过长的区间再用细分正则切分
                for (i in ranges.indices) {
                    val (rangeStart, rangeEnd) = ranges[i]
                    val length = rangeLengths[i]
                    // A range is subdivided only if it has at least 100000 characters and, when
                    // two or more ranges are non-empty, at least five times the median. With a
                    // median of 40000, a 150000-character range is skipped because 150000 <
                    // 200000.
                    if (length < 100000) continue
                    if (nonEmptyCount >= 2 && length < medianLength.toLong() * 5) continue
                    var bestPoints: List<Pair<Int, Int>> = emptyList()
                    if (rangeStart < rangeEnd) {
                        // Each title pattern is run only inside the range through region(). The
                        // pattern with the most matches wins, provided it has at least 30;
                        // otherwise the range stays whole.
                        for (pattern in ChapterDetector.titlePatterns) {
                            val found = ArrayList<Pair<Int, Int>>()
                            val subMatcher = pattern.matcher(fullText)
                            subMatcher.region(rangeStart, rangeEnd)
                            while (subMatcher.find()) {
                                found.add(Pair(subMatcher.start(), subMatcher.end()))
                            }
                            if (found.size >= 30 && found.size > bestPoints.size) {
                                bestPoints = found
                            }
                        }
                    }
                    // 只加入与已有分割点不重叠的
                    for (point in bestPoints) {
                        // A candidate is added only if its span overlaps no existing split point,
                        // including points added earlier in this loop, so finer titles never cut
                        // into a primary heading.
                        if (splitPoints.none { point.first < it.second && point.second > it.first }) {
                            splitPoints.add(point)
                        }
                    }
                }
            }
            val sortedSplitPoints = splitPoints.sortedBy { it.first }
            val txtChapters = ArrayList<TxtChapter>()
            // Placeholder holding any text before the first heading; its empty title later becomes
            // "前言" in the entity.
            txtChapters.add(TxtChapter(chapter = 0, title = "", content = "", staIndex = 0, endIndex = 0))
            var lastSplitEndIndex = 0
            for ((startIndex, endIndex) in sortedSplitPoints) {
                //标题位于开头时清除占位章节
                if (startIndex == 0) {
                    // With a heading at offset 0 there is no leading text, so the placeholder is
                    // dropped. lastOrNull() below is then null and its -1 end index is never
                    // stored.
                    txtChapters.clear()
                }
                //上一个标题结尾到本标题之前的内容
                val endPreviousChapter = startIndex - 1
                // Content runs from the previous heading's end to one character before this
                // heading. With a previous heading ending at 40 and this one starting at 41,
                // endPreviousChapter is 40 and the content is "".
                val chapterContent = if (lastSplitEndIndex >= endPreviousChapter) "" else {
                    fullText.substring(lastSplitEndIndex, endPreviousChapter)
                }
                //把这部分内容放到上一个章节
                txtChapters.lastOrNull()?.content = chapterContent
                txtChapters.lastOrNull()?.endIndex = endPreviousChapter
                txtChapters.add(
                    TxtChapter(
                        chapter = 0,
                        title = fullText.substring(startIndex, endIndex).trim(),
                        content = "",
                        staIndex = startIndex,
                        endIndex = 0
                    )
                )
                // The next chapter's content begins right after this heading's match.
                lastSplitEndIndex = endIndex
            }
            // The last chapter's content runs to the end of the text, and its endIndex is fullText.lastIndex.
            if (fullText.isNotEmpty()) {
                // 截取最后一部分内容
                val textEnd = fullText.length
                // The last chapter takes everything after the final heading.
                val chapterContent = if (lastSplitEndIndex >= textEnd) "" else {
                    fullText.substring(lastSplitEndIndex, textEnd)
                }
                txtChapters.lastOrNull()?.content = chapterContent
                txtChapters.lastOrNull()?.endIndex = fullText.lastIndex
            }
            // 把连续的空内容章节合并成目录、引言或结语
            if (txtChapters.isNotEmpty() && txtChapters.any { it.content.trim().isEmpty() }) {
                val copyList = txtChapters.toMutableList()
                txtChapters.clear()
                var titlePart = ""
                var staIndex = 0
                var endIndexVal = 0

                copyList.forEach { txtChapter ->
                    if (txtChapter.content.trim().isEmpty() && !txtChapter.equals(copyList.last())) {
                        if (titlePart.isEmpty()) staIndex = txtChapter.staIndex
                        titlePart += txtChapter.title + txtChapter.content
                        endIndexVal = txtChapter.endIndex
                    } else {
                        if (titlePart.isNotEmpty()) {
                            val titleChapter = txtChapters.size
                            val copyChapterSize = copyList.size
                            // The title depends on how many chapters are already in the rebuilt
                            // list. With 100 original chapters, a run emitted at size 5 becomes
                            // 目录, at size 50 引言, and at size 95 结语.
                            val title = when {
                                titleChapter <= 8 -> "目录"
                                titleChapter <= copyChapterSize - 8 -> "引言"
                                else -> "结语"
                            }
                            txtChapters.add(TxtChapter(0, title, "", staIndex, 0))
                            txtChapters.lastOrNull()?.content = titlePart.trim()
                            txtChapters.lastOrNull()?.endIndex = endIndexVal
                            titlePart = ""
                            staIndex = 0
                            endIndexVal = 0
                        }
                        txtChapters.add(txtChapter)
                    }
                }
            }
            // 在所有章节处理完成后，更新chapter值
            var chapterIndex = 0
            // Numbers are reassigned from 0 after clearing and merging, so chapter values are
            // contiguous.
            txtChapters.forEach { chapter ->
                chapter.chapter = chapterIndex++
            }

            // Logging is handed to TaskExecutor and only produces output when ZSConfig.isDebug()
            // is true.
            TaskExecutor.execute {
                if (ZSConfig.isDebug()) {
                    logChapters(txtChapters, fullText)
                }
            }

            if (ZSConfig.isDebug()) {
                System.gc()
                System.runFinalization()
            }

            txtChapters
        }
        // A null format or an empty list makes the whole call return null.
        if (txtChapters.isNullOrEmpty()) return null
        // ── 3. 构建章节实体并把内容写入文件 ──
        val chapterList = ArrayList<BookChapterEntity>()
        for (chapter in txtChapters) {
            val chapterId = DeviceIdUtils.generateId()
            val bookId = book.id
            // The "前言" fallback applies only to the entity; the HTML below still checks the raw
            // title and omits the h1.
            val title = chapter.title.ifEmpty { "前言" }
            val chapterEntity = BookChapterEntity(
                id = chapterId,
                bookId = bookId,
                title = title,
                chapterUrl = "",
                chapterNo = chapter.chapter,
                chapterLevel = 0,
                staIndex = chapter.staIndex.toLong(),
                endIndex = chapter.endIndex.toLong(),
                createTime = OffsetClock.currentTimeMillis(),
                updateTime = OffsetClock.currentTimeMillis()
            )
            // Builds one div: an optional h1 with the title, then one p per non-blank trimmed
            // line, all HTML-encoded.
            val chapterFile = getChapterFile(chapterEntity)
            val sb = StringBuilder()
            sb.append("<div>")
            val chapterTitle = chapter.title
            if (chapterTitle.isNotEmpty()) {
                sb.append("<h1>").append(TextUtils.htmlEncode(chapterTitle)).append("</h1>\n")
            }
            // Splits on "\n" only; a trailing "\r" is removed by trim() on each line.
            val contentArr = chapter.content.split("\n")
            if (contentArr.isNotEmpty()) {
                for (item in contentArr) {
                    val line = item.trim()
                    if (line.isNotEmpty()) {
                        sb.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>\n")
                    }
                }
            }
            sb.append("</div>")
            // Any existing file for this chapter is deleted before the new HTML is written.
            if (FileUtils.isFileExists(chapterFile)) {
                FileUtils.delete(chapterFile)
            }
            FileIOUtils.writeFileFromString(chapterFile, sb.toString())
            chapterList.add(chapterEntity)
        }

        return chapterList
    }

    /**
     * Always returns an empty string; chapter text is written to files by openDocument instead of
     * being returned here.
     */
    override fun getChapterContent(chapter: BookChapterEntity): String = ""

    override val resources: ArrayList<Resource> = ArrayList()

    override fun hasContent(): Boolean = true

    override val basicInfo: BookBasicInfo? = null

    override fun openResource(href: String): InputStream? = null

}

/**
 * Logs the whole chapter list, then the source text between staIndex and endIndex for the first
 * ten and last ten chapters. With fewer than twenty chapters, some appear twice.
 */
private fun logChapters(txtChapters: List<TxtChapter>, input: String) {
    val firstTen = txtChapters.take(10)
    val lastTen = txtChapters.takeLast(10)
    val allChapters = firstTen + lastTen
    Log.e("统计", """$txtChapters""")
    allChapters.forEach { chapter ->
        val content = input.substring(chapter.staIndex, chapter.endIndex)
        Log.e("统计", content)
    }
}
