/*
 * Drives automatic reading in one of two modes chosen at entry. In scroll mode with autoReadColor
 * 0 it resets the auto mark on Main, then polls every 200 ms until scrollJob stops. Otherwise it
 * restarts pageJob for updateReadProgress and loops forever. Each pass gets a layout, rebinds the
 * chapter if needed, and cuts the next sentence at currentIndex to feed breakContent and
 * autoReadLoop. When no sentence is found, it counts repeated stalls in lastStep and lastText and
 * calls checkPageEnd.
 */
package com.galletia.zsread.modules.book.wrap.worker

import com.google.android.gms.internal.mlkit_common.z6_2
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun AutoScrollController.LayoutLoop(scope: CoroutineScope) {
    if (ZSReadConfig.isScrollStatus() && ZSReadConfig.autoReadColor == 0) {
        withContext(Dispatchers.Main) {
            resetAutoMark()
        }
        // Keep this coroutine alive for as long as the scroll job runs.
        while (true) {
            // A null scrollJob also fails this check, so polling ends once the job is missing or
            // finished.
            if (scrollJob?.isActive != true) {
                return
            }
            scope.ensureActive()
            if (paused) {
                delay(200)
            } else {
                delay(200)
            }
        }
    } else {
        // Cancel any earlier progress job first so only one updateReadProgress runs per call.
        pageJob?.cancel()
        pageJob = lifecycleOwner.launch(Dispatchers.IO) {
            updateReadProgress(this@LayoutLoop)
        }

        // No exit condition here; the loop ends only when a suspending call throws, such as delay
        // on cancellation.
        while (true) {
            val pageLayout = withContext(Dispatchers.Default) {
                    awaitLayout(this@LayoutLoop)
                }

            // The start diagnostics run only while active is false, and this pass sets it true.
            if (!active) {
                active = true
                val page =
                    pageLayout.pageRecords.getOrNull(ReadPositionManager.pageIndex)
                val pageCount = pageLayout.pageRecords.size
                val pageSta = page?.staIndex ?: -1
                val pageEnd = page?.endIndex ?: -1
                z6_2.a("autoStart workerCh=${slideAtStart} layoutCh=${pageLayout.chapterNo} page=${ReadPositionManager.pageIndex} word=${ReadPositionManager.wordOffset} bodyLen=${currentText.length} layoutLen=${pageLayout.text.length} pages=${pageCount} pageSta=${pageSta} pageEnd=${pageEnd}")
            }

            // The negated clause holds only when currentText is empty and pageLayout.text is not,
            // so a rebind happens on a chapter change or an unfilled body.
            if (slideAtStart != pageLayout.chapterNo || !(currentText.length != 0 || pageLayout.text.length <= 0)) {
                slideAtStart = pageLayout.chapterNo
                lastImgStaIndex = -1
                withContext(Dispatchers.Main) {
                    switchChapter(pageLayout)
                }
                autoTurning = false
                z6_2.a("chapterBind action=sync workerCh=${slideAtStart} layoutCh=${pageLayout.chapterNo} bodyLen=${currentText.length} sta=${currentIndex} word=${ReadPositionManager.wordOffset}")
            } else if (currentText.length == 0 && !autoTurning) {
                autoTurning = true
                z6_2.a("chapterBind action=skip workerCh=${slideAtStart} layoutCh=${pageLayout.chapterNo} bodyLen=${currentText.length} sta=${currentIndex} word=${ReadPositionManager.wordOffset}")
            }

            val lastIndex = currentText.lastIndex
            val staIndex = currentIndex
            // Scroll mode leaves the sentence search unbounded; page mode bounds it by the page
            // end, or null if pageIndex has no record.
            val endIndex = if (ZSReadConfig.isScrollStatus()) {
                null
            } else {
                pageLayout.pageRecords.getOrNull(ReadPositionManager.pageIndex)?.endIndex
            }
            // Needs two characters from staIndex on: with 10 characters (lastIndex 9) and
            // currentIndex 9 the breaker is empty.
            val breaker = if (lastIndex > staIndex) {
                val len = ReadTextUtils.findSentenceLength(currentText, staIndex, endIndex)
                if (len > 0) {
                    currentText.subSequence(staIndex, staIndex + len).toString()
                } else {
                    ""
                }
            } else {
                ""
            }

            if (breaker.length > 0) {
                // A positive lastStep means earlier passes stalled; clearing it and lastText
                // restarts the stall count at 1.
                if (lastStep > 0) {
                    val idx = currentIndex
                    val len = breaker.length
                    z6_2.a("emptyBreak recovered n=$lastStep id=$savedIndex sta=$idx len=$len")
                    lastStep = 0
                    lastText = ""
                }
                withContext(Dispatchers.Main) {
                    breakContent(breaker)
                }
                withContext(Dispatchers.Default) {
                    autoReadLoop()
                }
            } else {
                val curPage =
                    pageLayout.pageRecords.getOrNull(ReadPositionManager.pageIndex)
                // Order matters: with 100 characters and currentIndex 99 the reason is
                // AT_CONTENT_END even past the page end; PAST_PAGE_END needs a non-null endIndex.
                val reason = when {
                    currentText.length <= 0 || currentText.length - 1 <= currentIndex -> "AT_CONTENT_END"
                    endIndex != null && currentIndex >= endIndex -> "PAST_PAGE_END"
                    else -> "BREAKER_ZERO"
                }
                // Identical keys on consecutive passes increment lastStep; any change of chapter,
                // page, index or reason resets it to 1.
                val stateKey = "$slideAtStart:${ReadPositionManager.pageIndex}:$currentIndex:$reason"
                lastStep = if (stateKey == lastText) {
                    lastStep + 1
                } else {
                    1
                }
                lastText = stateKey

                // Log only the 1st, 5th and every 25th repeat of the same empty-break state.
                if (lastStep == 1 || lastStep == 5 || lastStep % 25 == 0) {
                    val ch = slideAtStart
                    val pg = ReadPositionManager.pageIndex
                    val chars = curPage?.let { (it.endIndex - it.staIndex).coerceAtLeast(0) } ?: -1
                    val cur = currentIndex
                    val sta = curPage?.staIndex ?: -1
                    val end = curPage?.endIndex ?: -1
                    val bodyLen = currentText.length
                    val n = lastStep
                    val pause = paused
                    val scroll = ZSReadConfig.isScrollStatus()
                    z6_2.a("emptyBreak reason=$reason ch=$ch page=$pg chars=$chars sta=$sta end=$end cur=$cur bodyLen=$bodyLen n=$n pause=$pause scroll=$scroll")
                }

                val scrollMoved = withContext(Dispatchers.Main) {
                    checkPageEnd(reason, endIndex)
                }
                // Wait only when checkPageEnd reports no movement, so a stalled state is retried
                // every 200 ms rather than spinning.
                if (!scrollMoved) {
                    delay(200)
                }
            }
        }
    }
}
