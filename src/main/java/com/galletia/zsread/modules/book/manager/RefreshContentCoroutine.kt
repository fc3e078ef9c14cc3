/*
 * Runs a chapter refresh. If nothing is displayed, it first enters bootstrap on Main. It then
 * builds the layout on the calling dispatcher and applies it on Main through
 * ApplyCurrentLayoutCoroutine. Neighbouring chapters can optionally be laid out afterwards on IO.
 * All timings are uptimeMillis deltas from start.
 */
package com.galletia.zsread.modules.book.manager

import android.os.SystemClock
import com.google.android.gms.internal.mlkit_common.m4
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.wrap.PageLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 章节内容刷新真正执行点。
 */
internal class RefreshContentCoroutine (
    private val chapter: BookChapterEntity,
    private val layoutAdjacent: Boolean,
    private val book: BookEntity,
    private val remapByCurrentWord: Boolean,
    private val runRefresh: (PageLayout) -> Unit,
) {

    suspend operator fun invoke() {
        val start = SystemClock.uptimeMillis()
        m4.g("ZSReadPerf", "refreshContent start chapter=${chapter.chapterNo}/${chapter.title} id=${ReadPageManager2.run { chapter.id.truncateForLog() }} currNull=${ReadPageManager2.currentLayout == null} thread=${Thread.currentThread().name}")
        // 只有不存在当前层排版时才进入 bootstrap。
        if (ReadPageManager2.currentLayout == null) {
            // Skipped when a layout is already shown, so a reload keeps the old page visible
            // instead of going blank.
            withContext(Dispatchers.Main) { ClearLayoutCoroutine().invoke() }
        }

        val loadStart = SystemClock.uptimeMillis()
        // The build is not cancelled if the chapter changes meanwhile; the apply step discards
        // stale results instead.
        val tempLayout = ReadPageManager2.createLayout(book, chapter)
        val loadCost = SystemClock.uptimeMillis() - loadStart

        // 当前章排版完成
        val doneSpent = SystemClock.uptimeMillis() - start
        m4.g("ZSReadPerf", "refreshContent current layout ready cost=${loadCost}ms total=${doneSpent}ms layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)}")
        withContext(Dispatchers.Main) {
            // Apply may drop this layout as stale, but adjacent layout below still runs either
            // way.
            ApplyCurrentLayoutCoroutine(chapter,tempLayout,remapByCurrentWord,runRefresh,book).invoke()
        }

        // 相邻章节排版
        if (layoutAdjacent) {
            // Neighbours are laid out only after the current chapter is applied, so they never
            // delay the visible page.
            withContext(Dispatchers.IO) {
                LayoutAdjacentChapters(book).invoke()
            }
        }
        val totalSpent = SystemClock.uptimeMillis() - start
        m4.g("ZSReadPerf", "refreshContent end cost=${totalSpent}ms chapter=${chapter.chapterNo}/${chapter.title} layoutAdjacent=$layoutAdjacent")
    }
}
