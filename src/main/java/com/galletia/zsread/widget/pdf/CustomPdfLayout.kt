/*
 * Hosts a PDF view and a completion page overlay, letting the user drag the overlay in from the
 * trailing edge once the PDF is on its last page and cannot scroll further, then release it so it
 * settles fully shown or hidden. dispatchTouchEvent drives a small state machine in scrollState: a
 * down event records points and whether the overlay is already showing, the first move chooses
 * between dragging the overlay and handing the gesture to the PDF, and up or cancel calls
 * settleScroll. settleScroll picks a target from velocity and translation and calls animateScroll,
 * which starts pdfScroller; computeScroll then steps that scroller each frame and moves the
 * overlay through postOffset. The overlay's axis follows pdfRoot.isSwipeVertical, with translation
 * 0 meaning fully shown and translation equal to its height or width meaning hidden.
 */
package com.galletia.zsread.widget.pdf

import app.theme.PdfAnimOption

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.FrameLayout
import android.widget.Scroller

import app.res.ColorResources
import app.res.ViewIds

import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.time.ReadingTimer
import com.galletia.zsread.databinding.LayoutReadCompleteBinding
import com.galletia.zsread.utils.OffsetClock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import app.reader.menu.CompletePage

import kotlin.math.abs

class CustomPdfLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {


    // 0 空闲, 1 拖出完成页, 2 拖动已显示的完成页, 3 交给 PDF 处理
    private var scrollState = STATE_IDLE
    /**
     * Set only on ACTION_DOWN from OffsetClock, so on release it gives the length of the whole
     * gesture, not the time since the last move.
     */
    private var lastTouchTime = 0L


    /**
     * Movement threshold in pixels, used both to tell a drag from a tap and to filter tiny move
     * deltas.
     */
    private val minScrollDis: Int by lazy { 1 }

    private var layoutVisible = false

    private val pdfScroller: Lazy<Scroller> = lazy { Scroller(context) }

    private val velocityTracker: Lazy<VelocityTracker> = lazy { VelocityTracker.obtain() }

    /**
     * Throws if pdfView is null, so every use must come after the null check in dispatchTouchEvent
     * or after onFinishInflate found the child.
     */
    private val pdfRoot: CustomPdfView get() = pdfView!!

    /**
     * Compared with VelocityTracker values computed with units of 1000, so both limits are in
     * pixels per second.
     */
    private val maxVelocity: Float
        get() = when {
            pdfRoot.isSwipeVertical -> maxVelocityV
            else -> maxVelocityH
        }

    private val maxVelocityV: Float
        get() = maxVerticalVelocity.value.toFloat()

    private val maxVelocityH: Float
        get() = maxHorizontalVelocity.value.toFloat()

    private val maxVerticalVelocity: Lazy<Int> = lazy {
        1000
    }

    private val maxHorizontalVelocity: Lazy<Int> = lazy {
        1000
    }

    private val job = SupervisorJob()

    private val scope = CoroutineScope(job)

    private val downPoint: PointF = PointF()
    private val lastPoint: PointF = PointF()
    private val currentPoint: PointF = PointF()

    var scrollHandle: CompletePage? = null

    private var pdfView: CustomPdfView? = null


    /**
     * Runs on release. For a drag-out (end = true) the page opens when the fling is at least
     * maxVelocity toward the start or the translation is at most two thirds of the size: with h =
     * 900 and y = 500, 500 <= 600 opens it. For a drag of a shown page (end = false) it stays open
     * only if velocity is below maxVelocity and y < h / 3: with y = 250 it stays, with y = 400 it
     * hides.
     */
    fun settleScroll(vertical: Boolean, end: Boolean) {
        velocityTracker.value.computeCurrentVelocity(1000)
        // Velocity is still computed above, but with no overlay there is nothing to settle.
        val scroll = scrollHandle ?: return
        when {
            vertical -> {
                val vel = velocityTracker.value.yVelocity
                val y = scroll.binding?.root?.translationY ?: 0f
                val h = scroll.binding?.root?.height?.toFloat() ?: 0f
                val target =
                    if (end) vel <= -maxVelocity || y <= (h / 3 * 2) else vel < maxVelocity && y < (h / 3)

                animateScroll(target, true)
            }

            else -> {
                val vel = velocityTracker.value.xVelocity
                val x = scroll.binding?.root?.translationX ?: 0f
                val w = scroll.binding?.root?.width?.toFloat() ?: 0f
                val target =
                    if (end) vel <= -maxVelocity || x <= (w / 5 * 4) else vel < maxVelocity && x < (w / 5)
                animateScroll(target, false)

            }

        }
    }

    /**
     * toStart animates the translation to 0 (shown); otherwise it animates to the full height or
     * width (hidden). Only the scroller is started here; invalidate causes computeScroll to apply
     * each frame.
     */
    fun animateScroll(toStart: Boolean, vertical: Boolean) {
        if (vertical) {
            val scrollHandle = scrollHandle ?: return
            val y: Float = scrollHandle.binding?.root?.translationY ?: 0f
            val h: Float = scrollHandle.binding?.root?.height?.toFloat() ?: 0f
            if (toStart) {
                // startScroll takes a delta, so -y lands exactly on 0 and h - y lands on h.
                pdfScroller.value.startScroll(0, y.toInt(), 0, (-y).toInt())
            } else {
                pdfScroller.value.startScroll(0, y.toInt(), 0, (h - y).toInt())
            }
            invalidate()
        } else {
            val scrollHandle = scrollHandle ?: return
            val x = scrollHandle.binding?.root?.translationX ?: 0f
            val w = scrollHandle.binding?.root?.width?.toFloat() ?: 0f
            if (toStart) {
                pdfScroller.value.startScroll(x.toInt(), 0, (-x).toInt(), 0)
            } else {
                pdfScroller.value.startScroll(x.toInt(), 0, (w - x).toInt(), 0)
            }
            invalidate()
        }
    }

    fun applyScrollDirection() {
        // Any saved value other than ScrollV is treated as horizontal.
        val vertical: Boolean = (SPSaveUId.pdfAnimStatus == PdfAnimOption.ScrollV.value)
        scrollHandle?.let { scrollHandle ->
            scrollHandle.binding?.root?.post {
                scrollHandle.onApplyVertical(vertical)
            }
        }
    }

    /**
     * Steps the running settle animation and pushes its position to the overlay. The axis is read
     * again from pdfRoot on every frame, so it has to match the axis passed to animateScroll.
     */
    override fun computeScroll() {
        super.computeScroll()
        when {
            pdfScroller.value.computeScrollOffset() -> {
                if (pdfRoot.isSwipeVertical) {
                    scrollHandle?.postOffset(0f, pdfScroller.value.currY.toFloat())
                } else {
                    scrollHandle?.postOffset(pdfScroller.value.currX.toFloat(), 0f)
                }

                // Keeps requesting frames until computeScrollOffset reports the scroller finished.
                invalidate()
            }
        }
    }


    /**
     * Returns true while the overlay is being dragged (states 1 and 2) even if no child consumed
     * the event, so the rest of the gesture keeps arriving here.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            ReadingTimer.tick()
        }
        // The overlay logic only runs on the last page of a document larger than the view;
        // otherwise the PDF gets the event untouched. The pdfView null check comes first, so
        // pdfRoot cannot throw here.
        if (pdfView == null || pdfRoot.pageCount < 1 || pdfRoot.documentFitsView() || pdfRoot.currentPage < pdfRoot.pageCount - 1) {
            return super.dispatchTouchEvent(event)
        }
        val swipeVertical = pdfRoot.isSwipeVertical
        // Once a gesture is handed to the PDF (state 3), no tracking or overlay movement happens
        // until the reset on up or cancel.
        if (scrollState != 3) {
            velocityTracker.value.addMovement(event)
            // Offsets are measured from downPoint, not lastPoint, and start from 0 if the page was
            // visible or from its full size if hidden. Example: hidden, height 1000, finger moved
            // up 300 gives 700; the clamp keeps it within 0..1000.
            val scrollAction = {
                // 跟随手指拖动完成页
                val handle = scrollHandle
                val root = handle?.binding?.root
                if (handle != null && root != null && (scrollState == 1 || scrollState == 2)) {
                    if (swipeVertical) {
                        val base = if (layoutVisible) 0f else root.height.toFloat()
                        val offset = (base + currentPoint.y - downPoint.y).coerceIn(0f, root.height.toFloat())
                        handle.postOffset(0f, offset)
                    } else {
                        val base = if (layoutVisible) 0f else root.width.toFloat()
                        val offset = (base + currentPoint.x - downPoint.x).coerceIn(0f, root.width.toFloat())
                        handle.postOffset(offset, 0f)
                    }
                }
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A new touch stops any settle animation, so the finger takes over from the
                    // current translation.
                    if (!pdfScroller.value.isFinished) {
                        pdfScroller.value.abortAnimation()
                    }
                    downPoint.set(event.x, event.y)
                    lastPoint.set(event.x, event.y)
                    lastTouchTime = OffsetClock.currentTimeMillis()
                    val handle = scrollHandle
                    // The page counts as visible when it is pulled in by more than 10 px from
                    // hidden. With a handle but no root view, it is taken as visible.
                    layoutVisible = if (handle != null) {
                        val root = handle.binding?.root
                        if (root != null) {
                            n0_2.debug(
                                "isLayoutVisible. w = ${root.width}, h = ${root.height}, x = ${root.translationX}, y = ${root.translationY}",
                                "CompleteScrollHandle"
                            )
                            if (swipeVertical) {
                                root.height > 0 && root.translationY < root.height - 10
                            } else {
                                root.width > 0 && root.translationX < root.width - 10
                            }
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                    // A touch that starts on a visible page goes straight to dragging it;
                    // otherwise the first move decides.
                    scrollState = if (layoutVisible) 2 else STATE_IDLE

                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    currentPoint.set(event.x, event.y)
                    val moveX = currentPoint.x - downPoint.x
                    val moveY = currentPoint.y - downPoint.y
                    val moveTime = OffsetClock.currentTimeMillis() - lastTouchTime
                    // A cancel or a release that moved more than minScrollDis and lasted over 350
                    // ms is treated as a swipe. Any other release, including a short quick move,
                    // is handled as a tap on the overlay.
                    when {
                        // 视为滑动
                        event.action == MotionEvent.ACTION_CANCEL -> Unit
                        (abs(moveX) > minScrollDis || abs(moveY) > minScrollDis) && abs(moveTime) > 350 -> Unit
                        // 点击操作
                        else -> {
                            scrollHandle?.let { scroll ->
                                val rectF = scroll.tmpRect
                                scroll.binding?.also { fin ->
                                    val x = (event.x - fin.root.translationX).toInt()
                                    val y = (event.y - fin.root.translationY).toInt()
                                    val result = when {
                                        fin.layoutMarkFinishedSnack.visibility == View.VISIBLE -> {
                                            val left = fin.layoutMarkFinishedSnack.left
                                            val top = fin.layoutMarkFinishedSnack.top
                                            val right = fin.layoutMarkFinishedSnack.right
                                            val bottom = fin.layoutMarkFinishedSnack.bottom
                                            // Manual hit test against the snack bar's bounds,
                                            // which are relative to the overlay root; an empty or
                                            // zero-size bar never matches.
                                            val canHandler =
                                                right > left && bottom > top && left <= x && x < right && top <= y && y < bottom
                                            when {
                                                canHandler -> {
                                                    scroll.onMarkFinished()
                                                    true
                                                }

                                                else -> false
                                            }
                                        }
                                        else -> false
                                    }
                                    if (!result) {
                                        fin.llOverInfo.let { ll ->
                                            val left =
                                                ll.left + fin.llAlertBot.left + fin.btnReadOut.left
                                            val top = ll.top + fin.llAlertBot.top + fin.btnReadOut.top
                                            val right = left + fin.btnReadOut.width
                                            val bottom = top + fin.btnReadOut.height
                                            // Reuses the overlay's tmpRect instead of allocating a
                                            // rectangle on every tap.
                                            rectF.set(left, top, right, bottom)
                                            if (rectF.contains(x, y)) {
                                                fin.btnReadOut.performClick()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    currentPoint.set(event.x, event.y)
                    // Deltas are taken from lastPoint, which only advances once movement reaches
                    // minScrollDis, so small jitters add up until they cross it.
                    val moveX = currentPoint.x - lastPoint.x
                    val moveY = currentPoint.y - lastPoint.y
                    when {
                        abs(moveX) >= minScrollDis || abs(moveY) >= minScrollDis -> {
                            lastPoint.set(currentPoint.x, currentPoint.y)
                            if (scrollState == STATE_IDLE) {
                                val scrollReady = when {
                                    // The overlay may only be pulled when the PDF cannot scroll
                                    // further forward on its own axis.
                                    pdfRoot.isSwipeVertical -> !pdfRoot.canScrollVertically(1)
                                    else -> !pdfRoot.canScrollHorizontally(1)
                                }
                                // 已到末尾且继续向前滑动时拖出完成页
                                scrollState = when {
                                    // A negative delta means the finger moves up or left, pulling
                                    // the overlay in from the bottom or right. Any other first
                                    // move gives the whole gesture to the PDF (state 3).
                                    scrollReady && ((!swipeVertical && moveX < 0) || (swipeVertical && moveY < 0)) -> 1

                                    else -> 3

                                }

                            }
                            scrollAction.invoke()

                        }
                    }

                }
            }

        }
        // Runs for every state, including 3, so each gesture ends back in STATE_IDLE. Settling
        // comes before the reset because it is chosen by state.
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                when (scrollState) {
                    1 -> {
                        settleScroll(swipeVertical, true)
                    }

                    2 -> {
                        settleScroll(swipeVertical, false)
                    }
                }
                layoutVisible = false
                scrollState = STATE_IDLE
            }
        }

        return when {
            super.dispatchTouchEvent(event) -> true
            scrollState == 2 || scrollState == 1 -> true
            else -> false
        }
    }

    /**
     * Cancelling the SupervisorJob ends coroutines started in scope; the job is not recreated, so
     * the scope cannot launch work after a later re-attach.
     */
    override fun onDetachedFromWindow() {
        job.cancel()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Null if the layout has no pdf_content child, in which case dispatchTouchEvent passes all
        // events through.
        pdfView = findViewById(ViewIds.pdf_content)
        // Requires a layout_complete child; the !! throws during inflation if it is absent.
        val view = LayoutReadCompleteBinding.bind(findViewById<View>(ViewIds.layout_complete)!!)
        scrollHandle = CompletePage(null).apply {
            binding = view
            CompletePage.refreshColors(this)
            skinMode = true
            adapter?.apply {
                shouldRefreshColors = true
                notifyDataSetChanged()
            }
            binding?.root?.setBackgroundColor(j4_2.c(ColorResources.skin_background_main))
            onApplyVisible(false)
        }
        // Called after scrollHandle is assigned, because applyScrollDirection does nothing while
        // it is null.
        applyScrollDirection()

    }

    /**
     * While the overlay is being dragged, intercepting takes the events away from the PDF
     * children, so they stop scrolling.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollState == 2 || scrollState == 1 || super.onInterceptTouchEvent(
            ev
        )
    }


    companion object {
        const val STATE_IDLE = 0x00

    }
}
