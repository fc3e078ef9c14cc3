/*
 * Runs one auto-read step over currentFragment on an AutoScrollController, moving between the main
 * thread for view work, IO for saving progress and the default dispatcher for waiting. Each index
 * of the fragment becomes pageOffset and refreshes the layout. Outside scroll mode, each index
 * also animates toward the matching progress ratio inside the current page record. When the step
 * finishes normally, currentIndex moves past the whole fragment and pageOffset returns to 0.
 */
package com.galletia.zsread.modules.book.wrap.worker

import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun AutoScrollController.autoReadLoop() {
    val readLayout = withContext(Dispatchers.Main) { readView?.layout }
    // An image that slides on its own uses up the whole fragment at once and skips the per-index
    // pacing.
    if (readLayout != null && checkImageAutoSlide(readLayout)) {
        withContext(Dispatchers.Main) {
            pageOffset = 0
            layoutView.refreshAutoRead(slideAtStart)
        }
        currentIndex += currentFragment.length
        return
    }

    // 非滚动模式：先按当前进度对齐页面位置
    withContext(Dispatchers.Main) {
        if (!ZSReadConfig.isScrollStatus()) {
            val pageIndex = readView?.layout?.pageRecords
                ?.getOrNull(ReadPositionManager.pageIndex)
            if (pageIndex != null) {
                val targetRatio = ReadTextUtils.computeProgressRatio(
                    pageIndex.staIndex, pageIndex.endIndex, currentIndex
                )
                resetScrollTo(targetRatio)
            }
        }
    }

    for (index in currentFragment.indices) {
        currentFragment[index]

        // At most one progress-saving job is kept running; a new one starts only when the previous
        // one has finished or never existed.
        if (pageJob?.isActive != true) {
            pageJob?.cancel()
            pageJob = lifecycleOwner.launch(Dispatchers.IO) {
                updateReadProgress(this@autoReadLoop)
            }
        }

        // An applied snapshot ends the step early and leaves currentIndex where it is.
        if (snapshotApplied) {
            pageOffset = 0
            return
        }
        val oneTime = updateAutoReadSpeed()

        withContext(Dispatchers.Main) {
            pageOffset = index
            layoutView.refreshAutoRead(slideAtStart)

            if (!ZSReadConfig.isScrollStatus()) {
                val pageIndex = readView?.layout?.pageRecords
                    ?.getOrNull(ReadPositionManager.pageIndex)

                if (pageIndex != null) {
                    val targetRatio = ReadTextUtils.computeProgressRatio(
                        pageIndex.staIndex, pageIndex.endIndex, currentIndex + index
                    )
                    startScroll(targetRatio, oneTime)
                }
            }
        }

        withContext(Dispatchers.Default) {
            // While paused, the loop checks every 200 ms, and ensureActive lets cancellation end
            // the wait.
            if (paused) {
                while (true) {
                    ensureActive()
                    if (!paused) break
                    delay(200)
                }
            } else {
                delay(oneTime)
            }
        }
    }
    pageOffset = 0
    // For example, with currentIndex 100 and a 5-element fragment, offsets 0 to 4 are shown and
    // then currentIndex becomes 105.
    currentIndex += currentFragment.length
}
