/*
 * Scans one chapter's text, after the same Chinese conversion used for display, for
 * case-insensitive keyword hits and appends a SearchModel with a one-line snippet for each into
 * the caller's list. collect drives the scan and checks the coroutine scope on every step, so
 * cancellation stops it by throwing; buildSearchModel cuts the snippet from the unconverted text
 * at the match offset.
 */
package com.galletia.zsread.utils

import app.reader.model.ChapterContent
import com.galletia.zsread.data.book.SearchModel
import app.ui2.ChineseConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// 书内搜索：逐个扫描章节文本中的关键词匹配位置并收集结果
object KeywordSearchCollector {

    fun collect(
        scope: CoroutineScope,
        chapterListIndex: Int,
        chapterModel: ChapterContent,
        keyword: String,
        results: MutableList<SearchModel>
    ) {
        // Text not loaded yet reads as empty.
        val raw = chapterModel.text ?: ""
        val normalizedText = ChineseConverter.convertToCurrentEnv(raw.toString())

        // 扫描所有关键词匹配位置
        var currentIndex = -1
        while (true) {
            scope.ensureActive()
            // Empty text has lastIndex -1, so the loop exits at once; the increment moves one past
            // the last match, so overlapping hits are found too.
            if (currentIndex < raw.lastIndex) {
                currentIndex++
                currentIndex = normalizedText.indexOf(keyword, currentIndex, true)
                if (currentIndex > -1) {
                    results.add(
                        buildSearchModel(chapterListIndex, chapterModel, keyword, currentIndex)
                    )
                    continue
                }
            }
            return
        }
    }

    // 构建包含上下文片段的 SearchModel
    private fun buildSearchModel(
        chapterListIndex: Int,
        chapterModel: ChapterContent,
        keyword: String,
        matchStartIndex: Int
    ): SearchModel {
        // Text not loaded yet reads as empty.
        val raw = chapterModel.text ?: ""
        val snippet = if (raw.length == 0 || matchStartIndex < 0 || matchStartIndex > raw.lastIndex) {
            ""
        } else {
            // 在匹配位置之前找行首
            val startLine = raw.lastIndexOf('\n', matchStartIndex - 1) + 1
            // 在匹配位置之后找行尾
            var endLine = raw.indexOf('\n', matchStartIndex)
            if (endLine < 0) endLine = raw.length
            // 匹配前最多保留 20 个字符，片段总长最多 100 个字符
            val before = Math.min(20, matchStartIndex - startLine)
            val after = Math.min(
                100 - before,
                endLine - matchStartIndex
            )
            if (endLine - startLine <= before + after) {
                raw.subSequence(startLine, endLine).toString()
            } else {
                raw.subSequence(matchStartIndex - before, matchStartIndex + after).toString()
            }
        }
        return SearchModel(
            chapterListIndex, chapterModel.chapter.chapterNo,
            matchStartIndex, chapterModel.chapter.title, snippet, keyword
        )
    }
}
