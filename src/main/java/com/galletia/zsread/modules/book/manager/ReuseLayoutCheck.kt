/*
 * Decides on the main thread whether the existing current layout can be reused when a book opens.
 * It returns false at the first failed check: a missing layout, an unfinished layout or size
 * mismatch, a missing current chapter, or a chapter id mismatch, and it logs each miss when
 * DebugLogger is enabled. On a hit it moves to the page holding the saved word offset, leaves
 * bootstrap mode, refreshes highlights, redraws and returns true. openChapterWithLock then calls
 * relayoutAfterOpen.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import debuglog.DebugLogger

/**
 * 开书时复用 currLayout：排版就绪、尺寸与当前配置一致且章节匹配才命中；
 * 命中：按保存进度切页 + exitBootstrap + refreshHighlight + invalidate。
 */
internal suspend fun reuseLayoutCheck(): Boolean {
    val curr = ReadPageManager2.currentLayout ?: run {
        if (DebugLogger.isEnabled()) {
            val msg = "reuse miss: no currLayout"
            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", msg)
            DebugLogger.logToFile("ZSInstantOpen", "error", msg)
        }
        return false
    }
    val ui = ReadLayoutConfig
    // Both dimensions must match exactly; a one-pixel difference in height is a miss.
    val layoutOk = curr.isLaidOut && curr.visibleWidth == ui.visibleWidth && curr.visibleHeight == ui.visibleHeight
    if (!layoutOk) {
        if (DebugLogger.isEnabled()) {
            val msg =
                "reuse miss: layoutReady ui=${curr.isLaidOut} wrap=${curr.visibleWidth}x${curr.visibleHeight} " +
                    "vis=${ui.visibleWidth}x${ui.visibleHeight}"
            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", msg)
            DebugLogger.logToFile("ZSInstantOpen", "error", msg)
        }
        return false
    }
    val chapter = ReadPositionManager.currentChapter ?: run {
        if (DebugLogger.isEnabled()) {
            val msg = "reuse miss: no chapter"
            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", msg)
            DebugLogger.logToFile("ZSInstantOpen", "error", msg)
        }
        return false
    }
    // The layout must belong to ReadPositionManager.currentChapter; a layout for any other chapter
    // id is rejected.
    if (curr.chapterId != chapter.id) {
        if (DebugLogger.isEnabled()) {
            val msg = "reuse miss: chapter ${curr.chapterId} vs ${chapter.id}"
            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", msg)
            DebugLogger.logToFile("ZSInstantOpen", "error", msg)
        }
        return false
    }

    // 按保存进度的 offset 定位页并 switchPage
    val savedOffset = ReadPositionManager.wordOffset
    // A negative saved offset skips repositioning and keeps the layout's current page. The same
    // happens when no page contains the offset, yet either case still counts as a hit.
    if (savedOffset >= 0) {
        curr.findPageForOffset(savedOffset)?.let { curr.switchPage(it.index) }
    }
    // These three steps run on every hit, even when no page switch happened.
    ReadPageManager2.exitBootstrap()
    ReadPageManager2.refreshHighlight()
    ReadPageManager2.invalidateView()
    return true
}
