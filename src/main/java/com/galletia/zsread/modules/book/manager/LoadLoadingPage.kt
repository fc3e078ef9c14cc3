/*
 * Builds a placeholder page for a chapter on the caller's dispatcher, then hands it to
 * applyLoadingPage on the main thread. Annotations are applied before the switch, and layout is
 * requested only if the layout is not already laid out.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.manager.page.LoadingPageLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 排版占位页（未就绪时重新排版），随后在主线程切换为当前页
 */
suspend fun loadLoadingPage(
    chapter: BookChapterEntity,
    pageIndex: Int,
    persistProgress: Boolean
) {
    // pageIndex is clamped to zero here and again in applyLoadingPage, so -3 becomes 0 in both.
    val loading = LoadingPageLayout(
        chapterNo = chapter.chapterNo,
        pageIndex = pageIndex.coerceAtLeast(0),
        chapterId = chapter.id,
        title = "正在排版",
        message = "正在排版当前章节"
    )
    val wrapper = ReadLayoutConfig.createLayout(chapter.chapterNo, chapter.id, "正在排版")
    val readyWrapper = run {
        val item = wrapper
        PageLayoutCache.applyAnnotations(item, false)
        if (!item.isLaidOut) {
            item.requestLayout()
        }
        item
    }
    // The stale-chapter check in applyLoadingPage runs after this switch, so it sees the chapter
    // state at apply time rather than at build time.
    withContext(Dispatchers.Main) {
        applyLoadingPage(
            wrapper = readyWrapper,
            pageIndex = pageIndex,
            loading = loading,
            persistProgress = persistProgress
        )
    }
}
