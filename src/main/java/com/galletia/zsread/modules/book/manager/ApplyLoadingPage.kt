/*
 * Applies a placeholder layout as the current page and is meant to run on the main thread, as
 * loadLoadingPage calls it. It drops the call when the layout's chapter is no longer current.
 * Otherwise it logs, stores the loading task and layout in ReadPageManager2, posts the page change
 * and redraws.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.modules.book.manager.page.LoadingPageLayout
import com.galletia.zsread.modules.book.manager.page.PageSplitter
import com.galletia.zsread.modules.book.wrap.PageLayout

/** 主线程落地占位排版为当前页；章节已切走时丢弃 */
internal suspend fun applyLoadingPage(
    wrapper: PageLayout,
    pageIndex: Int,
    loading: LoadingPageLayout,
    persistProgress: Boolean
) {
    // The layout was built off the main thread, so the reader may have moved on meanwhile.
    // Applying it then would overwrite the newer chapter's page.
    if (!ReadPositionManager.isCurrentChapter(wrapper.chapterId)) {
        ReadPositionManager.logState(
            "loadLoadingCurrentPage drop stale",
            "layout=${ReadPositionManager.describeWrapperOrNull(wrapper)} pageIndex=$pageIndex"
        )
        return
    }

    ReadPositionManager.logState(
        "loadLoadingCurrentPage apply",
        "layout=${ReadPositionManager.describeWrapperOrNull(wrapper)} pageIndex=$pageIndex loadingChapterNo=${loading.chapterNo} persistProgress=$persistProgress"
    )
    PageSplitter.startUptimeMillis = 0L
    ReadPageManager2.loadingTask = loading
    ReadPageManager2.currentLayout = wrapper
    // A negative index is clamped here, so -1 becomes page 0.
    ReadPositionManager.postPageChanged(wrapper, pageIndex.coerceAtLeast(0), 0, persistProgress)
    ReadPageManager2.invalidateView()
}
