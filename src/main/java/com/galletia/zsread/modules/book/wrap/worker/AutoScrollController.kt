/*
 * Runs auto reading. It tracks a reading position, made of currentIndex plus pageOffset, against
 * the current page record and derives a per-character interval from autoReadSpeedRatio. When not
 * in scroll mode, it moves a ScrollState linearly from a start progress ratio to a target.
 * startScroll sets up a segment that stepSmoothScroll samples, and both publish the result into
 * scrollCurrentValue. checkImageAutoSlide gets the interval from updateAutoReadSpeed, turns it
 * into an image dwell time, starts a scroll on the main dispatcher and then waits in delayFor,
 * which stretches while paused is set. reset and restoreSnapshot put this state back.
 */
package com.galletia.zsread.modules.book.wrap.worker

import android.text.Spanned
import com.google.android.gms.internal.mlkit_common.z6_2
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.LazyInitializer
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.modules.book.wrap.ReadBookView
import com.galletia.zsread.utils.OffsetClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min

/*
 * 自动阅读控制器：管理逐字渐进滚动、时间窗口计时和图片停留。
 *
 * viewport 模式（ZSReadConfig.isScrollStatus()=false）下通过 [scroller] 在起止比例之间插值推进；
 * 滚动模式（ZSReadConfig.isScrollStatus()=true）下不驱动滚动。
 */
class AutoScrollController(
    val layoutView: ReadBookView,
    val lifecycleOwner: androidx.lifecycle.LifecycleCoroutineScope,
) {

    companion object {
        /**
         * Built once, on first access, for all instances of the class, by Kotlin's lazy delegate.
         */
        val sharedProvider by lazy(LazyInitializer(2))
    }

    /**
     * Only updateAutoReadSpeed reads this; while it is null, a speed change does not restart the
     * viewport scroll.
     */
    var readView: ReadBookView? = null

    //  核心运行时状态
    var autoTurning = false
    var active = false
    /**
     * delayFor checks this every 200ms at most, so a pause takes hold within 200ms, and time spent
     * paused is not counted as waited.
     */
    @Volatile
    var paused = false
    /**
     * isRunning reports whether this job is active; reset cancels it and sets it to null.
     */
    var scrollJob: Job? = null
    /**
     * 最近一次观察到的 autoReadSpeedRatio，在速度未变时复用 [frameIntervalMs]。
     */
    @Volatile
    var lastSpeedRatio: Float = 0f

    @Volatile
    var slideAtStart: Int = 0

    //  自动阅读位置跟踪
    var currentIndex = 0
    var _savedAutoStaIndex: Int = 0

    //  viewport 滚动目标
    /** viewport 模式下当前位置对应的页内进度比例 */
    var viewportTargetOffset: Float = 0f
    /** [scroller] 最近一次算出的滚动值 */
    @Volatile
    var scrollCurrentValue: Float = 0f
    @Volatile
    var snapshotApplied = false
    //  时间窗口起止
    var startTimeMs: Long = 0L
    var endTimeMs  : Long = 0L
    var lastStep   : Int  = 0
    /**
     * Cancelled and cleared by reset together with scrollJob.
     */
    var pageJob: Job? = null

    /**
     * 自动阅读的逐字间隔（毫秒），按 autoReadSpeedRatio 由 120ms 基准换算。
     */
    @Volatile
    var frameIntervalMs: Long = 120L

    /**
     * 滚动的平滑跟随器：起止值、起始时间、时长与暂停时长。
     */
    val scroller: ScrollState = ScrollState(LazyInitializer(3))

    var lastPageIndex  : Int    = -1

    /**
     * Added to currentIndex to get the absolute text index that updateAutoReadSpeed and
     * computeTimeWindow compare with a page's staIndex and endIndex; checkImageAutoSlide uses
     * currentIndex alone.
     */
    var pageOffset: Int = 0

    var currentText    = ""
    var displayText: CharSequence = ""
    /** 当前渲染的文本片段 */
    var currentFragment: CharSequence = ""
    /** 上次计算时间窗口时的 "间隔_页码" */
    var lastKey        : String = ""

    //  上次处理过的图片起始位置
    var lastImgStaIndex: Int = -1

    /** Id of the sentence being read (ids come from [sharedProvider]). */
    var savedIndex: Int = 0

    /** The last empty-break state, to count its repeats. */
    var lastText: String = ""


    /**
     * 当前位置为图片时，按图片高度计算停留时长并滚过图片；返回是否处理了图片。
     */
    internal suspend fun checkImageAutoSlide(layout: PageLayout): Boolean {
        // Returns false when there is no image at currentIndex, or when the text is not Spanned,
        // because then the image's start offset cannot be read.
        val imgSpan = layout.getImageSpanAt(currentIndex) ?: return false
        val spanText = layout.text as? Spanned ?: return false
        val spanStart = spanText.getSpanStart(imgSpan)
        if (spanStart == lastImgStaIndex) return false  // 同一张图不重复滚动

        // targetY is the height of the line holding the image start, i.e. line bottom minus line
        // top; for example, top 400 and bottom 700 give 300. It is 0 when the line number is out
        // of range.
        val targetLine = layout.staticLayout.getLineForOffset(spanStart)
        val targetY = if (targetLine >= 0 && targetLine < layout.getLineCount()) {
            layout.staticLayout.getLineBottom(targetLine) - layout.staticLayout.getLineTop(targetLine)
        } else 0

        val imgHeight = imgSpan.drawable.bounds.height()
        // Returns the cached interval unless the speed ratio changed; in that case it may also
        // restart the viewport scroll, which the image scroll below then replaces.
        val autoIntervalMs = updateAutoReadSpeed()

        val slideDurationMs = ReadTextUtils.computeAutoReadDelay(imgHeight, autoIntervalMs, targetY)

        // Recorded before the wait, so another call for the same image returns false at once;
        // reset sets this back to -1.
        lastImgStaIndex = spanStart
        val autoPageIndex = layout.pageRecords.getOrNull(ReadPositionManager.pageIndex)
        // Gives -1 when there is no page record and is never below 0 otherwise; like isPageEnd, it
        // is only logged.
        val pageTotalChars = autoPageIndex?.let { max(it.endIndex - it.staIndex, 0) } ?: -1
        // For endIndex 500, a currentIndex of 499, 500 or 501 counts as the page end, as does any
        // index from the text's second-to-last character on.
        val isPageEnd = autoPageIndex?.let {
            currentIndex >= layout.text.lastIndex - 1 ||
                currentIndex == it.endIndex - 1 ||
                currentIndex == it.endIndex + 1 ||
                currentIndex == it.endIndex
        } ?: false
        z6_2.a("imageDwell ms=$slideDurationMs sta=$currentIndex frag=${currentFragment.length} pageChars=$pageTotalChars wouldSlideAtStart=$isPageEnd scroll=${ZSReadConfig.isScrollStatus()}")

        if (!ZSReadConfig.isScrollStatus() && autoPageIndex != null) {
            val endIndex = autoPageIndex.endIndex
            // The scroll target is the end of the current fragment, capped at the page end; for
            // example, index 300 with a fragment of length 250 gives 550, which becomes 500 when
            // endIndex is 500.
            var pageEnd = currentIndex + currentFragment.length
            if (pageEnd > endIndex) pageEnd = endIndex
            val progress = ReadTextUtils.computeProgressRatio(autoPageIndex.staIndex, endIndex, pageEnd)
            withContext(Dispatchers.Main) {
                startScroll(progress, slideDurationMs)
            }
        }

        // The full dwell is waited even in scroll mode or when there is no page record.
        delayFor(slideDurationMs)
        return true
    }

    /**
     * 逐帧平滑步进：按已过时间（扣除暂停时长）在 [scroller] 的起止值之间线性插值。
     */
    internal fun stepSmoothScroll() {
        val s = scroller
        // Time comes from the scroller's bookLayout function, cast to Long; lastDelay removes
        // pauses that have already ended.
        var elapsed = (s.bookLayout.invoke() as Long) - s.startTime - s.lastDelay
        // A pendingTime of 0 or more marks an ongoing pause; subtracting it keeps the value still
        // while paused.
        if (s.pendingTime >= 0L) {
            // 暂停中：扣除本次暂停已经过的时间
            elapsed -= (s.bookLayout.invoke() as Long) - s.pendingTime
        }
        val sC = s.startOffset
        val cD = s.lastOffset
        val duration = s.lastTime
        // Uses linear interpolation: start 0.2, target 0.6, duration 1000 and elapsed 250 give
        // 0.3. Once elapsed reaches the duration, or if the duration is 0, the value is the
        // target.
        s.speed = if (duration > 0L && elapsed < duration) {
            (cD - sC) * (elapsed.toFloat() / duration) + sC
        } else cD
        scrollCurrentValue = scroller.speed
    }

    fun startScroll(target: Float, duration: Long) {
        val s = scroller
        // The new segment begins from the last value computed into speed, so there is no jump as
        // long as that value is current.
        s.startOffset = s.speed
        s.lastOffset = target
        s.startTime = (s.bookLayout.invoke() as Long)
        s.lastTime = duration
        s.lastDelay = 0
        s.pendingTime = -1
        val sC = s.startOffset
        val cD = s.lastOffset
        // At elapsed 0 this gives the start value; a duration of 0 or less jumps straight to the
        // target.
        s.speed = if (duration > 0L && 0L < duration) {
            (cD - sC) * (0L.toFloat() / duration) + sC
        } else cD
        scrollCurrentValue = scroller.speed
    }

    /**
     * 速度倍率变化时按 120ms 基准重算帧间隔，刷新时间窗口，
     * viewport 模式下再按新间隔重起滚动；返回当前帧间隔。
     */
    suspend fun updateAutoReadSpeed(): Long {
        val baseInterval = frameIntervalMs
        val viewRatio = ZSReadConfig.autoReadSpeedRatio
        if (viewRatio == lastSpeedRatio) return baseInterval
        // The division is done in Float and the result truncated: ratio 0.7 gives 171ms, ratio 1.5
        // gives 80ms, and ratio 20 gives 6, which is raised to 10.
        val newInterval = max((120L / viewRatio).toLong(), 10L)
        lastSpeedRatio = viewRatio
        frameIntervalMs = newInterval
        computeTimeWindow(newInterval)
        if (!ZSReadConfig.isScrollStatus()) {
            val v = readView
            val l = v?.layout
            val records = l?.pageRecords ?: return newInterval
            val current = records.getOrNull(ReadPositionManager.pageIndex) ?: return newInterval
            val abs = currentIndex + pageOffset
            viewportTargetOffset = ReadTextUtils.computeProgressRatio(current.staIndex, current.endIndex, abs)
            // The scroll target is one character past the current absolute index, unless it is
            // already at endIndex, and it is spread over one interval, so each interval advances
            // one character.
            val end = if (abs < current.endIndex) abs + 1 else abs
            val p = ReadTextUtils.computeProgressRatio(current.staIndex, current.endIndex, end)
            startScroll(p, newInterval)
        }
        return newInterval
    }

    /**
     * 分段等待：把 [total] 毫秒拆成不超过 200ms 的 delay 逐次执行，
     * 每次醒来检查 paused，暂停期间不计入已等待时间。
     */
    suspend fun delayFor(total: Long) {
        // remaining only grows while not paused; a total of 450 waits 200, 200 and then 50.
        // Cancelling the job ends the wait through ensureActive or delay.
        var remaining = 0L
        while (remaining < total) {
            coroutineContext.ensureActive()
            if (paused) {
                delay(200)
            } else {
                val chunk = min(200L, total - remaining)
                delay(chunk)
                remaining += chunk
            }
        }
    }

    fun isRunning(): Boolean = scrollJob?.isActive == true

    suspend fun computeTimeWindow(autoIntervalMs: Long) {
        val pageIndex = ReadPositionManager.pageIndex
        // 间隔与页码都未变时不重复计算
        val key = "${autoIntervalMs}_$pageIndex"
        // The key is "interval_page", so a repeat call with the same interval and page does
        // nothing.
        if (lastKey == key) return
        lastKey = key

        // lastKey is already stored at this point, so if the layout or record is missing, a later
        // call with the same key returns early without trying again.
        val layout = withContext(Dispatchers.Default) { layoutView.layout } ?: return
        val current = layout.pageRecords.getOrNull(pageIndex) ?: return
        val staIndex = current.staIndex
        val endIndex = current.endIndex
        val nowMs = OffsetClock.currentTimeMillis()

        val currIdx = currentIndex + pageOffset
        val elapsedChars = currIdx - staIndex
        val remainChars = endIndex - currIdx
        // With staIndex 100, endIndex 500, position 300 and an interval of 100ms, the window
        // becomes now−20000 to now+20000. It is left unchanged only when endIndex is not greater
        // than staIndex.
        if (elapsedChars > 0 || remainChars > 0) {
            startTimeMs = nowMs - elapsedChars * autoIntervalMs
            endTimeMs = nowMs + remainChars * autoIntervalMs
        }
    }

    /**
     * 把滚动起止值都重置为 [value]，清除尚未走完的滚动。
     */
    fun resetScrollTo(value: Float) {
        val s = scroller
        s.startOffset = value
        s.lastOffset = value
        s.startTime = (s.bookLayout.invoke() as Long)
        // A duration of 0 makes stepSmoothScroll return the value directly.
        s.lastTime = 0
        s.lastDelay = 0
        s.pendingTime = -1
        s.speed = value
        scrollCurrentValue = value
        viewportTargetOffset = value
    }

    /**
     * In scroll mode, only the index and the offset are restored; the scroll value is not.
     */
    fun restoreSnapshot(snapshot: AutoReadSnapshot) {
        currentIndex = snapshot.autoStaIndex
        pageOffset = snapshot.autoWordOffset
        if (!ZSReadConfig.isScrollStatus()) {
            resetScrollTo(snapshot.displayRatio)
        }
        snapshotApplied = false
    }

    /**
     * Clearing lastKey and lastImgStaIndex makes the next time window and the next image get
     * computed again; both jobs are cancelled and the scroll goes back to 0.
     */
    fun reset() {
        val controller = this
        controller.lastKey = ""
        controller.lastImgStaIndex = -1
        controller.lastStep = 0
        controller.currentText = ""
        controller.active = false
        controller.autoTurning = false
        val job = controller.scrollJob
        val pageJob = controller.pageJob
        job?.cancel()
        pageJob?.cancel()
        controller.scrollJob= null
        controller.pageJob= null
        controller.resetScrollTo(0f)
        controller.lastPageIndex = -1
    }

    // ---------------- as the reading screen names them ----------------

    var view: ReadBookView?
        get() = readView
        set(value) { readView = value }

    /**
     * Writes to scrollJob, so isRunning and reset see a job that is set here.
     */
    var job: Job?
        get() = scrollJob
        set(value) { scrollJob = value }

    val scope: androidx.lifecycle.LifecycleCoroutineScope get() = lifecycleOwner

    /**
     * This is currentIndex without pageOffset added.
     */
    val startIndex: Int get() = currentIndex

    val offset: Int get() = pageOffset

    /** The auto reading's loop, until the job is cancelled. */
    suspend fun runLoop() = StartLayoutCoroutine()
}
