/*
 * Decides what to do when auto-scroll reaches a page end. Only the reasons PAST_PAGE_END and
 * AT_CONTENT_END are acted on, and only outside scroll mode, pause and animation. An annotated
 * current page at content end stops auto-read; otherwise the view tries to turn to the next page,
 * and the outcome is logged.
 */
package com.galletia.zsread.modules.book.wrap.worker

import com.google.android.gms.internal.mlkit_common.EventLogger
import com.google.android.gms.internal.mlkit_common.LogEventArgs
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager

/**
 * 到达页尾时的判定 worker：满足条件时结束自动阅读（content-end）或翻到下一页，并上报事件。
 * @return true = 已结束自动阅读或已成功翻页
 */
internal fun AutoScrollController.checkPageEnd(reason: String, pageEndIndex: Int?): Boolean {
    val isScroll = ZSReadConfig.isScrollStatus()
    val isPause = paused
    val animating0 = layoutView.isAnimatingOrArmed()
    val contentRequested = reason == "PAST_PAGE_END" || reason == "AT_CONTENT_END"
    // 滚动模式、暂停或动画中不处理页尾
    val allowExit = !isScroll && !isPause && !animating0
    val hasAnno = if (contentRequested && allowExit) {
        val l = ReadPageManager2.currentLayout
        val p = l?.getCurrentPage()
        (l != null && p != null) && l.pageHasAnnotation(p.index)
    } else {
        false
    }
    // hasAnno can only be true when allowExit holds, so finalising never happens while scrolling,
    // paused or animating; PAST_PAGE_END with an annotation still turns the page.
    val shouldFinalize = reason == "AT_CONTENT_END" && hasAnno
    if (shouldFinalize) {
        layoutView.stopAutoRead("content-end")
    }
    // Read before turning so the event carries the page index from before and after.
    val idx0 = ReadPositionManager.pageIndex
    val toNext = if (contentRequested && !shouldFinalize && allowExit) layoutView.turnNext() else false
    if (contentRequested && allowExit) {
        EventLogger.log(LogEventArgs.create(if (shouldFinalize) "book-end" else "empty-break", reason, idx0, ReadPositionManager.pageIndex, shouldFinalize || toNext, layoutView.isAnimatingOrArmed(), currentText.length, currentIndex, pageEndIndex ?: -1))
    }
    // True only for a handled reason that finalised or turned; e.g. AT_CONTENT_END without an
    // annotation and a failed turn gives false.
    return !(!contentRequested || (!shouldFinalize && !toNext))
}
