/*
 * Builds page layouts for the chapters one before and one after the current reading position,
 * handling the previous chapter completely before starting the next. Each layout is built in the
 * caller's coroutine context. Dispatchers.Main is used only to check that the chapter is still
 * adjacent and to write ReadPageManager2.prevLayout or nextLayout.
 */
package com.galletia.zsread.modules.book.manager

import android.os.SystemClock
import com.google.android.gms.internal.mlkit_common.m4
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.theme.ThemeResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * LayoutAdjacentChapters — 布置当前章节的上一章（prev）与下一章（next）布局。
 *
 * 先处理上一章，再处理下一章：
 *   - 目标章节不存在时，在主线程清空对应方向的布局；
 *   - 否则构建布局，再回到主线程确认目标章节仍然相邻后写回，已过期则丢弃。
 *
 * @param book 当前阅读的书籍实体
 */
class LayoutAdjacentChapters(
    private val book: BookEntity
) {

    /**
     * 执行相邻章节布局，结束时记录总耗时。
     */
    suspend operator fun invoke() = coroutineScope { execute() }

    /**
     * Declared as a CoroutineScope extension so ensureActive checks the job of the scope opened by
     * invoke.
     */
    suspend fun CoroutineScope.execute() {
        val startAt = SystemClock.uptimeMillis()

        // Offset -1 is relative to the current chapter. On null the old prev layout is cleared so
        // it is not left pointing at a chapter that is no longer adjacent.
        val prevChapter = ReadPositionManager.getChapterByOffset(-1)
        if (prevChapter == null) {
            withContext(Dispatchers.Main) {
                ReadPageManager2.prevLayout = null
            }
        } else {
            // Skips the layout build once the job is cancelled.
            ensureActive()
            val layoutStart = SystemClock.uptimeMillis()
            val prevLayout = ReadPageManager2.createLayout(book, prevChapter)
            // Cost covers createLayout alone. Total is measured from startAt, so for the next
            // chapter it also includes the whole prev step.
            val layoutCost = SystemClock.uptimeMillis() - layoutStart
            m4.g(
                "ZSReadPerf",
                "refreshContent prev layout ready cost=${layoutCost}ms " +
                    "total=${SystemClock.uptimeMillis() - startAt}ms " +
                    "layout=${ReadPositionManager.describeWrapperOrNull(prevLayout)}"
            )
            // The check and the assignment share one Main block with no suspension between them,
            // so Main-thread work cannot move the position in between.
            withContext(Dispatchers.Main) {
                // 布局期间阅读位置可能已变化，目标章节不再是上一章时丢弃本次结果
                if (!ReadPositionManager.isChapterAt(-1, prevChapter.id)) {
                    ReadPositionManager.logState(
                        "refreshContent drop stale prev",
                        "targetChapter=${prevChapter.id}/${prevChapter.chapterNo}/${prevChapter.title} " +
                            "layout=${ReadPositionManager.describeWrapperOrNull(prevLayout)}"
                    )
                    // Exits only the withContext block, so the next-chapter step still runs after
                    // a stale prev layout is dropped.
                    return@withContext
                }
                ReadPositionManager.logState(
                    "refreshContent apply prev",
                    "layout=${ReadPositionManager.describeWrapperOrNull(prevLayout)}"
                )
                ReadPageManager2.prevLayout = prevLayout
            }
        }

        // Read after the prev step finishes, so any position change made meanwhile is seen here.
        val nextChapter = ReadPositionManager.getChapterByOffset(1)
        if (nextChapter == null) {
            withContext(Dispatchers.Main) {
                ReadPageManager2.nextLayout = null
            }
        } else {
            ensureActive()
            val layoutStart = SystemClock.uptimeMillis()
            val nextLayout = ReadPageManager2.createLayout(book, nextChapter)
            val layoutCost = SystemClock.uptimeMillis() - layoutStart
            m4.g(
                "ZSReadPerf",
                "refreshContent next layout ready cost=${layoutCost}ms " +
                    "total=${SystemClock.uptimeMillis() - startAt}ms " +
                    "layout=${ReadPositionManager.describeWrapperOrNull(nextLayout)}"
            )
            // The same atomic check-then-assign as the prev step, against offset 1.
            withContext(Dispatchers.Main) {
                // 布局期间阅读位置可能已变化，目标章节不再是下一章时丢弃本次结果
                if (!ReadPositionManager.isChapterAt(1, nextChapter.id)) {
                    ReadPositionManager.logState(
                        "refreshContent drop stale next",
                        "targetChapter=${nextChapter.id}/${nextChapter.chapterNo}/${nextChapter.title} " +
                            "layout=${ReadPositionManager.describeWrapperOrNull(nextLayout)}"
                    )
                    // A dropped result leaves ReadPageManager2.nextLayout holding its previous
                    // value.
                    return@withContext
                }
                ReadPositionManager.logState(
                    "refreshContent apply next",
                    "layout=${ReadPositionManager.describeWrapperOrNull(nextLayout)}"
                )
                ReadPageManager2.nextLayout = nextLayout
            }
        }

        // Total spans both steps, including the Main-thread hops and any dropped builds.
        ThemeResolver.logStep("layoutAdjacentChapters done cost=${SystemClock.uptimeMillis() - startAt}ms")
    }

}
