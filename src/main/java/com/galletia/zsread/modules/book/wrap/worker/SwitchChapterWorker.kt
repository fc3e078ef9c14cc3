/*
 * Prepares the controller for a new chapter by resetting the scroll and last page index, then
 * taking the text from the layout and the start offset from ReadPositionManager.
 */
package com.galletia.zsread.modules.book.wrap.worker

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.PageLayout

/**
 * 切章 worker：重置滚动位置，并以新章节的文本与起始位置更新快照字段。
 */
internal fun AutoScrollController.switchChapter(layout: PageLayout): String {
    resetScrollTo(0f)
    // -1 is below any valid page index, so the next page index seen always differs from it.
    lastPageIndex = -1
    currentText = layout.text.toString()
    currentIndex = ReadPositionManager.wordOffset
    val message = "runAutoContent. switch chapter = $slideAtStart, staIndex = $currentIndex"
    n0_2.debug(message, "AutoContentWorker")
    return message
}
