/*
 * Opens a chapter while holding ReadPositionManager.switchMutex, so opens through that mutex run
 * one after another. It tries five paths in order and stops at the first hit. A ready current
 * layout is applied directly, then the reuse check runs on the main thread. A segmented chapter
 * triggers ResetPrevLayout, a single-part chapter is peeked from cache on IO, and any remaining
 * case falls to ResetNextLayout. Hits from reuse or peek finish with relayoutAfterOpen, and each
 * branch logs to logcat and to a file when DebugLogger is enabled.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.fragment.EventDispatchAction
import com.galletia.zsread.modules.book.manager.page.PageSplitter
import debuglog.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 持切换锁打开章节：依次尝试已就绪的 currLayout、复用当前排版、分段章节刷新、peek，
 * 均未命中时刷新。
 */
suspend fun openChapterWithLock(
    chapter: BookChapterEntity,
    book: BookEntity
) = ReadPositionManager.switchMutex.withLock {
    // Read once under the lock, so path A and its log describe the same snapshot.
    val currOld = ReadPageManager2.currentLayout

    // A. currLayout 章节匹配、排版就绪且尺寸与当前配置一致 → 直接落地
    if (currOld != null && currOld.chapterId == chapter.id && currOld.isLaidOut &&
        currOld.visibleWidth == ReadLayoutConfig.visibleWidth && currOld.visibleHeight == ReadLayoutConfig.visibleHeight
    ) {
        if (DebugLogger.isEnabled()) {
            val msg = "open hit readyCurr wrap=${currOld.visibleWidth}x${currOld.visibleHeight}"
            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", msg)
            DebugLogger.logToFile("ZSInstantOpen", "error", msg)
        }
        withContext(Dispatchers.Main) { ApplyReadyCurrLayout(currOld).execute() }
        return@withLock
    }
    if (DebugLogger.isEnabled()) {
        val curDesc = currOld?.let { "${it.chapterId} ui=${it.isLaidOut} ${it.visibleWidth}x${it.visibleHeight}" } ?: "null"
        val msg = "open currLayout=$curDesc"
        DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", msg)
        DebugLogger.logToFile("ZSInstantOpen", "error", msg)
    }

    // B. 主线程复用当前排版
    if (withContext(Dispatchers.Main) { reuseLayoutCheck() }) {
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", "open hit reuse")
            DebugLogger.logToFile("ZSInstantOpen", "error", "open hit reuse")
        }
        // Reached only on a reuse hit, and it runs outside the main-thread block, still under the
        // lock.
        ReadPositionManager.relayoutAfterOpen()
        return@withLock
    }

    // C. 分段章节 → 刷新
    val segmentedMiss = PageSplitter.split(chapter, book.bookPath, chapter.chapterNo).size > 1
    if (segmentedMiss) {
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", "open miss segmented -> refresh")
            DebugLogger.logToFile("ZSInstantOpen", "error", "open miss segmented -> refresh")
        }
        withContext(Dispatchers.Main) { ResetPrevLayout.execute() }
        return@withLock
    }

    // D. 单页章节在 IO 线程 peek
    val action = EventDispatchAction(15)
    // The peek runs on Dispatchers.IO while the mutex stays held, so no other locked open can
    // interleave with it.
    val peeked = withContext(Dispatchers.IO) {
        peekCachedPage(null, book, chapter, null) { action(it) }
    }
    if (peeked) {
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", "open hit peek")
            DebugLogger.logToFile("ZSInstantOpen", "error", "open hit peek")
        }
        ReadPositionManager.relayoutAfterOpen()
        return@withLock
    }

    // E. peek 未命中 → 刷新
    if (DebugLogger.isEnabled()) {
        DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", "open miss peek -> refresh")
        DebugLogger.logToFile("ZSInstantOpen", "error", "open miss peek -> refresh")
    }
    // The peek miss uses ResetNextLayout, while the segmented miss above uses ResetPrevLayout.
    withContext(Dispatchers.Main) { ResetNextLayout.execute() }
}
