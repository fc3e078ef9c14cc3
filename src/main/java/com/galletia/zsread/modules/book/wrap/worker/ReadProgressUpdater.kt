/*
 * Drives auto-scroll progress in a loop of about 60 ticks per second while the controller's scroll
 * job is active. Each tick refreshes the time window and computes an offset from 0 to 1, either
 * from elapsed time or from the reading position inside the current page record. It stores that
 * offset as the viewport target and redraws the view on the main thread.
 */
package com.galletia.zsread.modules.book.wrap.worker

import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.PageIndex
import com.galletia.zsread.utils.OffsetClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.updateReadProgress(autoScroll: AutoScrollController) {
    while (true) {
        val job = autoScroll.scrollJob
        // The loop stops as soon as the scroll job is cleared or no longer active.
        if (job == null || !job.isActive) return
        // While paused, nothing is recomputed; the loop only rechecks every 200 ms.
        if (autoScroll.paused) {
            delay(200L)
            continue
        }
        val dt = autoScroll.frameIntervalMs
        autoScroll.computeTimeWindow(dt)

        // Failures of a single frame are ignored; the loop keeps running.
        runCatching {
            val finalProgress = if (ZSReadConfig.isScrollStatus()) {
                val totalTime = autoScroll.endTimeMs - autoScroll.startTimeMs
                // This is the fraction of the time window that has elapsed: start 1000, end 5000
                // and now 3000 give 2000 / 4000 = 0.5, which is then clamped to the range 0 to 1.
                val progress = (OffsetClock.currentTimeMillis() - autoScroll.startTimeMs) * 1f / totalTime
                val clamped = if (progress < 0f) 0f else if (progress > 1f) 1f else progress
                autoScroll.scrollCurrentValue = clamped
                clamped
            } else {
                val pageLayout = autoScroll.readView?.layout
                val pageIndex = ReadPositionManager.pageIndex

                // On a page change, the scroll is reset to the position inside the new page rather
                // than eased from the old page's offset.
                if (autoScroll.lastPageIndex != pageIndex) {
                    autoScroll.lastPageIndex = pageIndex
                    autoScroll.readView?.layout?.pageRecords?.getOrNull(pageIndex)?.let { page: PageIndex ->
                        val globalIndex = autoScroll.currentIndex + autoScroll.pageOffset
                        autoScroll.resetScrollTo(ReadTextUtils.computeProgressRatio(page.staIndex, page.endIndex, globalIndex))
                    }
                }

                val pageResult: PageIndex? = pageLayout?.takeIf { it.pageRecords != null }?.pageRecords?.getOrNull(pageIndex)

                if (pageResult != null) {
                    val globalIndex = autoScroll.currentIndex + autoScroll.pageOffset
                    autoScroll.viewportTargetOffset = ReadTextUtils.computeProgressRatio(pageResult.staIndex, pageResult.endIndex, globalIndex)
                    autoScroll.stepSmoothScroll()
                } else {
                    val totalTime = autoScroll.endTimeMs - autoScroll.startTimeMs
                    val timeProgress = (OffsetClock.currentTimeMillis() - autoScroll.startTimeMs) * 1f / totalTime
                    autoScroll.viewportTargetOffset = if (timeProgress < 0f) 0f else if (timeProgress > 1f) 1f else timeProgress
                    autoScroll.scrollCurrentValue = autoScroll.viewportTargetOffset
                }
                autoScroll.viewportTargetOffset
            }

            autoScroll.viewportTargetOffset = finalProgress

            // Android views are redrawn from the UI thread, so the call to invalidate() runs on
            // the main dispatcher.
            withContext(Dispatchers.Main) {
                autoScroll.readView?.invalidate()
            }
        }
        // A 16 ms pause between ticks gives roughly 60 updates per second.
        delay(16L)
    }
}
