/*
 * Tries to show a chapter straight from the in-memory layout cache without laying it out again. It
 * finds the chapter's cached layout and accepts it only if it is laid out and sized for the
 * current visible area. An accepted layout gets annotations and, when needed, a layout request,
 * and is then applied on the main thread. Only after a successful apply are the previous and next
 * chapter layouts prepared in the background. The result is true only when the cached page was
 * actually applied.
 */
package com.galletia.zsread.modules.book.manager

import android.util.Log
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.wrap.PageLayout
import debuglog.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.reader.model.ChapterContent

/**
 * 仅命中有效 PageLayout 内存布局缓存时才应用。
 */
suspend fun peekCachedPage(
    chapterModel: ChapterContent?,
    book: BookEntity,
    chapter: BookChapterEntity,
    pageIndex: Int?,
    onApplied: ((PageLayout) -> Unit)?
): Boolean {
    // A model is loaded when the caller passes none, because the cache key is built from the
    // model.
    val model = chapterModel ?: ReadPageManager2.loadChapterModel(book, chapter, false)
    val cache = PageLayoutCache.cache
    val cacheKey = PageLayoutCache.buildCacheKey(model)
    // On a miss nothing is applied and the caller gets false.
    val cachedLayout = cache[cacheKey] as PageLayout?
    if (cachedLayout == null) {
        // Diagnostic text is built only when the debug logger is enabled, so normal runs skip the
        // string work.
        if (DebugLogger.isEnabled()) {
            val detail = "peek miss ${PageLayoutCache.describeCacheState(model)}"
            DebugLogger.printToLogcat(Log.WARN, "ZSInstantOpen", detail)
            DebugLogger.logToFile("ZSInstantOpen", "error", detail)
        }
        return false
    }
    val visibleWidth = cachedLayout.visibleWidth
    val visibleHeight = cachedLayout.visibleHeight
    val layoutReady = cachedLayout.isLaidOut
    val expectedStyles = ReadLayoutConfig
    val expectedVisibleWidth = expectedStyles.visibleWidth
    val expectedVisibleHeight = expectedStyles.visibleHeight
    // A layout built for another size, e.g. 1080x1920 while the config now reports 1080x2000, is
    // rejected like a miss.
    if (!layoutReady || visibleWidth != expectedVisibleWidth || visibleHeight != expectedVisibleHeight) {
        if (DebugLogger.isEnabled()) {
            val detail = buildString {
                append("peek not ready ui=")
                append(layoutReady)
                append(" wrap=")
                append(visibleWidth)
                append("x")
                append(visibleHeight)
                append(" vis=")
                append(expectedStyles.visibleWidth)
                append("x")
                append(expectedStyles.visibleHeight)
                append(" ")
                append(PageLayoutCache.describeCacheState(model))
            }
            DebugLogger.printToLogcat(Log.WARN, "ZSInstantOpen", detail)
            DebugLogger.logToFile("ZSInstantOpen", "error", detail)
        }
        return false
    }

    val pageLayout = cachedLayout
    if (DebugLogger.isEnabled()) {
        val detail = "peek hit ui=${pageLayout.isLaidOut} " +
            "wrap=${pageLayout.visibleWidth}x${pageLayout.visibleHeight} " +
            PageLayoutCache.describeCacheState(model)
        DebugLogger.printToLogcat(Log.WARN, "ZSInstantOpen", detail)
        DebugLogger.logToFile("ZSInstantOpen", "error", detail)
    }
    PageLayoutCache.applyAnnotations(pageLayout, false)
    if (!pageLayout.isLaidOut) {
        pageLayout.requestLayout()
    }
    // Applying touches the UI, so it runs on Main, and a false result stops before neighbouring
    // chapters are prepared.
    val applied = withContext(Dispatchers.Main) {
        TryApplyCachedChapterCoroutine(chapter, pageLayout, pageIndex, onApplied)()
    }
    if (!applied) {
        return false
    }
    // The previous chapter is prepared first, then the next, each awaited on Default before
    // returning true.
    withContext(Dispatchers.Default) {
        LoadPrevChapterLayout(book)
    }
    withContext(Dispatchers.Default) {
        LoadNextChapterLayout(book)
    }
    return true
}
