/*
 * Tracks page layout for one book with a per-chapter ChapterPageModel map keyed by string.
 * layoutChapters walks the chapter keys in order, creating missing models, giving each model a
 * contiguous global page range and summing book-wide page and word totals.
 */
package com.galletia.zsread.modules.book.manager.page

import com.galletia.zsread.data.local.ChapterPageModel
import java.util.concurrent.ConcurrentHashMap

data class PageController(
    val bookId: String,
    var version: String,
    var pageCount: Int,
    var wordCount: Long,
    var loading: Boolean,
    val pageCounts: ConcurrentHashMap<String, ChapterPageModel>
) {

    /**
     * A missing key gets a zero-count model that is stored in the map, so later lookups return
     * that same instance.
     */
    fun getOrCreateModel(key: String): ChapterPageModel {
        val model = pageCounts[key]
        if (model == null) {
            val created = ChapterPageModel(descCount = 0, realCount = 0, wordCount = 0)
            pageCounts[key] = created
            return created
        }
        return model
    }

    /**
     * Example: pages from getPageCount of 3 and 2 give ranges 0..2 and 3..4 and a pageCount of 5,
     * while a zero-page chapter gets endIndex equal to staIndex - 1.
     */
    fun layoutChapters(chapters: ArrayList<String>) {
        var offset = 0
        var totalWords = 0L
        chapters.forEach { key ->
            val model = getOrCreateModel(key)
            val count = model.getPageCount()
            model.staIndex = offset
            offset += count
            model.endIndex = offset - 1
            totalWords += model.wordCount.toLong()
        }
        pageCount = offset
        wordCount = totalWords
    }

    override fun toString(): String {
        return "PageController(bookId=$bookId, version=$version, pageCount=$pageCount, wordCount=$wordCount, loading=$loading, loadIndex=0, chapterCount=${pageCounts.size})"
    }
}
