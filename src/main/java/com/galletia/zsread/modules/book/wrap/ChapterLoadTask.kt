/*
 * Drives auto-scrolling in scroll reading mode, one display frame at a time, while the coroutine
 * scope is active and the view's autoWorker reports it is running. Each moving iteration waits for
 * a frame and measures the time since the last frame. It then scrolls ReadPageManager2 by velocity
 * × elapsed seconds and refreshes the page. When paused, when skipNextUp is set, or when
 * touchState is neither 0 nor 4, it polls every 50 ms and resets its timing. The loop ends when
 * scroll mode turns off, when autoReadColor is non-zero, or when the last page is scrolled to its
 * layout bottom. It reads and writes shared view state (touchState, lastScrollY, byPeekScroller),
 * so view code that changes these fields steers this loop.
 */
package com.galletia.zsread.modules.book.wrap

import android.os.SystemClock
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.android.awaitFrame

internal class ChapterLoadTask(private val view: ReadBookView) {

    suspend fun run(scope: CoroutineScope) {
        var lastTimeMillis = SystemClock.uptimeMillis()
        var lastFrameTimeNanos = 0L

        while (scope.isActive && view.autoWorker?.isRunning() == true) {
            // Rechecked on every pass, so leaving scroll mode or setting a non-zero autoReadColor
            // ends the loop for good rather than pausing it.
            if (!ZSReadConfig.isScrollStatus() || ZSReadConfig.autoReadColor != 0) break
            val now = SystemClock.uptimeMillis()

            if (view.autoWorker == null || !view.autoWorker!!.paused) {
                if (ZSReadConfig.isScrollStatus()) {
                    if (!view.skipNextUp) {
                        if (view.touchState == 0 || view.touchState == 4) {

                            // A fling from byPeekScroller is still running: in touch state 4 it is
                            // cut short and the state returns to 0; otherwise auto-scroll yields
                            // frame by frame until the fling finishes, so the two never move the
                            // page at once.
                            if (!view.byPeekScroller.isFinished) {
                                if (view.touchState == 4) {
                                    view.byPeekScroller.forceFinished(true)
                                    view.lastScrollY = 0
                                    view.touchState = 0
                                } else {
                                    awaitFrame()
                                    lastTimeMillis = now
                                    lastFrameTimeNanos = 0
                                    continue
                                }
                            }

                            // No layout yet, so the loop polls every 50 ms instead of failing.
                            val layoutFrame = ReadPageManager2.currentLayout
                            if (layoutFrame == null) {
                                delay(50)
                                lastTimeMillis = now
                                lastFrameTimeNanos = 0
                                continue
                            }

                            if (!ReadPositionManager.hasNextPage()) {
                                val bottom = ReadPageManager2.getLayoutHeight(
                                    layoutFrame, layoutFrame.hasAnnotation()
                                )
                                // The 1 px slack stops the loop when the offset lands just short
                                // of the end; for example, with a bottom of 2000 an offset of
                                // 1999.2 already stops it.
                                if (ReadPositionManager.scrollOffset >= bottom - 1f) {
                                    view.stopAutoRead("scroll-end")
                                    break
                                }
                            }

                            val ratio = ZSReadConfig.autoReadSpeedRatio
                            // Floored at 1, so even a speed ratio of 0 still creeps forward;
                            // velocity is in pixels per second, as used in the delta below.
                            val velocity = (j4_2.a(42f) * ratio).coerceAtLeast(1f)
                            val velocityPx = velocity.toInt().coerceAtLeast(1)
                            val dwelled =
                                view.scheduleImageDwell(layoutFrame, velocityPx)

                            // While scheduleImageDwell holds scrolling, the timestamps are renewed
                            // each frame, so the held time is not later turned into one large
                            // jump.
                            if (dwelled) {
                                lastTimeMillis = SystemClock.uptimeMillis()
                                view.invalidate()
                                awaitFrame()
                                lastFrameTimeNanos = 0
                                continue
                            }

                            // For example, frames at 1_000_000_000 ns and 1_016_666_667 ns give 16
                            // ms, and a 200 ms stall is clamped to 50 ms; the first frame after a
                            // reset has lastFrameTimeNanos 0 and yields 0.
                            val frameNanos = awaitFrame()
                            // Frame interval in milliseconds, capped at 50
                            var dtMillis =
                                if (lastFrameTimeNanos > 0 && frameNanos > lastFrameTimeNanos) {
                                    ((frameNanos - lastFrameTimeNanos) / 1_000_000)
                                        .coerceIn(0L, 50L)
                                } else {
                                    0L
                                }
                            lastFrameTimeNanos = frameNanos

                            val frameNow = SystemClock.uptimeMillis()
                            // Wall-clock fallback, used only when the frame delta is 0. It is
                            // measured from the last recorded iteration start and is not clamped.
                            var fallbackMillis = frameNow - lastTimeMillis
                            lastTimeMillis = frameNow
                            if (fallbackMillis < 0L) {
                                fallbackMillis = 0L
                            }
                            if (dtMillis <= 0L) {
                                dtMillis = fallbackMillis
                            }

                            // For example, a velocity of 84 px/s over 16 ms gives 84 × 16 / 1000 =
                            // 1.344 px; a zero interval moves nothing.
                            val delta =
                                if (dtMillis <= 0L) 0f else (velocity * dtMillis / 1000f).coerceAtLeast(
                                    0f
                                )

                            if (delta > 0f) {
                                ReadPageManager2.scrollBy(delta, true)
                                view.refreshCurrentPage(redraw = false)
                            }
                        } else {
                            // Every idle branch restarts both clocks at this iteration's start.
                            // The next moving frame then measures from here, about one 50 ms poll,
                            // rather than across the whole idle stretch.
                            delay(50)
                            lastTimeMillis = now
                            lastFrameTimeNanos = 0
                        }
                    } else {
                        delay(50)
                        lastTimeMillis = now
                        lastFrameTimeNanos = 0
                    }
                } else {
                    delay(50)
                    lastTimeMillis = now
                    lastFrameTimeNanos = 0
                }
            } else {
                delay(50)
                lastTimeMillis = now
                lastFrameTimeNanos = 0
            }
        }
    }
}
