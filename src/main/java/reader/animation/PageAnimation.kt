/*
 * Drives a horizontal page-turn gesture and its follow-up animation for a reader view, and leaves
 * the actual drawing to subclasses through draw, prepare and updateProgress. onDown and
 * initDirection pick the turn direction from the horizontal drag, arm the view if the page manager
 * is still preparing, and render the current and target page bitmaps. onUp turns the drag distance
 * into a progress fraction, and onMove weighs that stored progress with the fling velocity to
 * choose between turning and rebounding. The outcome goes to ReadPageManager2, and the
 * ValueAnimator built in startAnimation feeds interpolated progress back through
 * onAnimationUpdate. state moves from 0 (idle) to 1 (dragging) to 2 (animating), and
 * resetAnimation returns everything to idle.
 */
package reader.animation

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import app.task2.BitmapPool
import app.ui2.MainHandlerUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.AnimationMode
import com.galletia.zsread.modules.book.manager.PageStatus
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.wrap.ReadBookView
import com.galletia.zsread.modules.browser.helper.DownloadIconAnimatorListener
import com.galletia.zsread.utils.ValueProvider
import kotlin.math.abs
import kotlin.math.max

abstract class PageAnimation(
    val readView: ReadBookView,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Set by startAnimation; resetAnimation strips its listeners before cancelling it, so the
     * cancel fires none of them, and then drops it.
     */
    private var animator: ValueAnimator? = null
    protected var currentBitmap: Bitmap? = null
    protected var nextBitmap: Bitmap? = null
    private var bitmapRecycler: BitmapPool? = null
    /**
     * 0 is idle, 1 is dragging (set by initDirection) and 2 is animating (set by startAnimation);
     * isActive and startPageAnimation read it.
     */
    protected var state = 0
    val startPoint = PointF()
    val endPoint = PointF()
    /**
     * 1 or -1 once a turn is chosen and 0 while undecided; onDown clears it so each touch decides
     * again, and startAnimation stores only the sign.
     */
    protected var direction = 0
    /**
     * Fraction of the view width dragged, from onUp, or the animator's start value; it is floored
     * at 0 here but not capped at 1, so onMove and startPageAnimation clamp it themselves.
     */
    protected var progress = 0f
    private val animatorListener = DownloadIconAnimatorListener(this, 1)
    /**
     * Default length in milliseconds that startAnimation uses when no duration is passed, as in
     * startAnimationAt.
     */
    open val duration: Long = 350L

    abstract fun draw(canvas: Canvas)
    abstract fun updateProgress(direction: Int, progress: Float)
    abstract fun prepare()
    abstract fun getMaxDistance(): Int

    open fun isActive(): Boolean {
        return state != 0
    }

    fun isAnimating(): Boolean {
        return animator?.isRunning == true
    }

    /**
     * Runs only while direction is 0, so later calls in the same drag keep the first decision. A
     * leftward drag (end.x below start.x) maps to 1 and a rightward one to -1, each only if
     * ReadPositionManager allows it; otherwise direction stays 0 and nothing is armed or rendered.
     */
    fun initDirection() {

        val distance = endPoint.x - startPoint.x
        if (direction == 0) {
            direction = if (distance < 0) {
                if (ReadPositionManager.hasReadProgress()) {
                    1
                } else {
                    0
                }
            } else {
                if (ReadPositionManager.hasNextPage()) {
                    -1
                } else {
                    0
                }
            }
            if (direction == 0) {
                return
            }
            state = 1
            // A PREPARING status arms the view with this direction; other statuses need nothing at
            // this point.
            when (ReadPageManager2.requestPageChange(direction)) {
                PageStatus.PREPARING -> readView.armTurn(direction)

                else -> { }
            }
            val fDirection = direction

            // A failed render leaves the bitmap null instead of aborting the gesture, so prepare
            // and draw must cope with whatever was produced.
            currentBitmap = try {
                readView.renderPageBitmap(0)
            } catch (e: Throwable) {
                null
            }
            nextBitmap = try {
                readView.renderPageBitmap(fDirection)
            } catch (e: Throwable) {
                null
            }
            prepare()
        }

    }

    /**
     * Clearing direction first lets initDirection choose again from the down point to the current
     * point.
     */
    open fun onDown(dp: PointF, mp: PointF) {
        direction = 0
        startPoint.set(dp)
        endPoint.set(mp)
        initDirection()
    }


    open fun onMove(point: PointF, velocityX: Float, velocityY: Float) {
        endPoint.set(point)
        if (direction == 0) return
        val d = direction

        // getMaxDistance picks the tuning: 1, 3, 4 and 5 have their own curves and any other value
        // takes the last one. Curve 3 sets minDuration and maxDuration both to 900, so its
        // duration always comes out as 900 ms.
        val curve = when(getMaxDistance()){
            1 -> AnimationCurve(
                lowerBound = 0.32f,
                velocityWeight = 0.58f,
                baseWeight = 0.42f,
                minDuration = 360L
            )
            3 -> AnimationCurve(
                baseWeight = 0.55f,
                velocityWeight = 0.45f,
                upperBound = 0.3f,
                lowerBound = 0.45f,
                maxDuration = 900L,
                minDuration = 900L,
                velocityDivisor = 3500f,
                flingThreshold = 3500f,
                minVelocity = 3500f,
                progressThreshold = 0.25f
            )
            4 -> AnimationCurve(
                lowerBound = 0.34f,
                velocityWeight = 0.65f,
                baseWeight = 0.35f,
                minDuration = 320L
            )
            5 -> AnimationCurve(
                lowerBound = 0.32f,
                velocityWeight = 0.58f,
                baseWeight = 0.42f,
                minDuration = 370L
            )
            else -> AnimationCurve(
                lowerBound = 0.32f,
                velocityWeight = 0.6f,
                baseWeight = 0.4f,
                minDuration = 380L
            )
        }

        // 1. 归一化（确保在 0-1 之间）
        val normalizedProgress = progress.coerceIn(0f, 1f)

        // 2. 进度权重
        val progressInfluence = normalizedProgress.coerceIn(0f, 1f) * curve.baseWeight

        // 3. 速度权重
        val rawVelocity = abs(velocityX) / curve.velocityDivisor
        // With divisor 3500, a 1750 fling gives 0.5, and any speed of 3500 or more gives 1.
        val baseVelocityFactor = rawVelocity.coerceIn(0f, 1f)

        // A fling along the turn direction (leftward for 1, rightward for -1) adds its full
        // weighted share; a fling against it subtracts half as much, which pushes the score toward
        // a rebound.
        val isPulling = (d == 1 && velocityX < 0) || (d == -1 && velocityX > 0)
        val velocityMutation = if (isPulling) 1.0f else -0.50f

        // 4. 按综合得分决定翻页或回弹
        val finalScore = progressInfluence + (baseVelocityFactor * curve.velocityWeight * velocityMutation)

        // Worked with curve 3: progress 0.4 gives 0.4 × 0.55 = 0.22, and a pulling 1750 fling adds
        // 0.5 × 0.45 = 0.225, for 0.445. That lies between upperBound 0.3 and lowerBound 0.45, so
        // the middle case runs; 1750 is under flingThreshold 3500, and 0.4 ≥ progressThreshold
        // 0.25, so the page turns.
        val isTurnOver = when {
            finalScore >= curve.lowerBound -> true
            finalScore <= curve.upperBound -> false
            else -> {
                if (abs(velocityX) >= curve.flingThreshold) {
                    // 快滑：顺着拉动方向
                    isPulling
                } else {
                    // 慢滑：看位移进度
                    normalizedProgress >= curve.progressThreshold
                }
            }
        }

        // 5. 动画时长处理
        var remaining = if (isTurnOver) 1f - normalizedProgress else normalizedProgress
        val durationFactor: Float
        // A slow release scales maxDuration by the share of the way still left. A fast one takes
        // remaining width over velocity, with velocity floored at minVelocity, as seconds times
        // 1000: 0.5 × 1080 / 5400 = 0.1, giving 100 ms. Both results are then clamped to the
        // curve's duration range.
        if (abs(velocityX) < curve.flingThreshold) {
            durationFactor = curve.maxDuration.toFloat()
        } else {
            // 快滑：按剩余距离和速度计算
            val velocity = maxOf(abs(velocityX), curve.minVelocity)
            remaining = remaining * readView.width / velocity
            durationFactor = 1000f
        }
        // 6. 保底限制
        val finalDuration = (remaining * durationFactor).toLong()
            .coerceIn(curve.minDuration, curve.maxDuration)
        val finalEndProgress = if (isTurnOver) 1f else 0f

        val param = AnimationParams(isTurnOver, normalizedProgress, finalEndProgress, finalDuration)
        // With no turn and no progress there is nothing to rebound from, so the reset is abortive,
        // which can also end an active reanchor.
        val hasStarted = this.progress > 0.0f
        if (!isTurnOver && !hasStarted) {
            readView.clearArmedTurn()
            resetAnimation(true)
            return
        } else if (!isTurnOver) {
            // 未达到翻页条件：回弹
            readView.clearArmedTurn()
            animateWith(param)
            return
        } else {
            // Asks the page manager again at release time; the returned status chooses how the
            // turn is shown.
            val preStatus = ReadPageManager2.requestPageChange(d)

            // 按页面状态选择动画方式
            val animType = when(preStatus) {
                PageStatus.TRANSLATED_BY_SPEED -> AnimationMode.REVERSE
                PageStatus.PREPARING -> AnimationMode.WAIT
                else -> AnimationMode.PLAY
            }

            // PLAY commits the page change first and rebounds if that fails; REVERSE always
            // animates back to 0; WAIT plays the turn only once the page request is ready, and
            // otherwise arms the view and leaves the drag state in place.
            when (animType) {
                AnimationMode.PLAY -> {
                    // 先推进页号，未成功时改为回弹
                    val movePEnd = ReadPageManager2.applyPageChange(d)
                    val finalParam = if (isTurnOver && !movePEnd) {
                        param.copy(false, normalizedProgress, 0f, finalDuration)
                    } else {
                        param
                    }
                    animateWith(finalParam)
                }
                AnimationMode.REVERSE -> {
                    // 回弹
                    val reverseParam = if (isTurnOver) {
                        param.copy(false, normalizedProgress, 0f, finalDuration)
                    } else {
                        param
                    }
                    animateWith(reverseParam)
                }
                AnimationMode.WAIT -> {
                    // 请求未就绪时挂起翻页，否则补播动画
                    val request = ReadPageManager2.createRequest(d)
                    if (request == null || !ReadPageManager2.isRequestReady(request)) {
                        readView.armTurn(d)
                        return
                    }
                    // startPageAnimation refuses unless the drag state is still 1; in that case
                    // the view flips to the page without animation.
                    if (!startPageAnimation(d)) readView.flipToPage(d)
                }
            }
        }
    }

    fun startAnimation(
        direction: Int,
        point: PointF,
        startProgress: Float = 0f,
        endProgress: Float = 1f,
        duration: Long = this.duration,
        needBitmap: Boolean = true
    ) {
        // A zero direction starts nothing; any other value is reduced to its sign below.
        if (direction == 0) return
        // Fresh bitmaps mean the old animator and bitmaps are released first, non-abortively so no
        // reanchor is ended; with needBitmap false the bitmaps rendered during the drag are kept.
        if (needBitmap) {
            resetAnimation(abortive = false)
            currentBitmap = try {
                readView.renderPageBitmap(0)
            } catch (e: Throwable) {
                null
            }
            nextBitmap = try {
                readView.renderPageBitmap(direction)
            } catch (e: Throwable) {
                null
            }
        }
        state = 2
        progress = startProgress
        // A point at or above-left of the origin, such as (0, 0), counts as having no touch, so
        // the animation anchors at the view centre.
        if (point.x <= 0f && point.y <= 0f) {
            this.startPoint.set(readView.width / 2f, readView.height / 2f)
        } else {
            this.startPoint.set(point)
        }
        MainHandlerUtils.HANDLER
        val dir = if (direction > 0) 1 else -1
        this.direction = dir
        prepare()
        // The subclass sees progress 0 first, then the animator's values starting from
        // startProgress.
        updateProgress(dir, 0.0f)
        animator = ValueAnimator.ofFloat(startProgress, endProgress).apply {
            addListener(animatorListener)
            addUpdateListener(this@PageAnimation)
            addListener(AnimationEndListener(0, ValueProvider(7)))
            // dir is ±1 here, so the base createInterpolator returns DecelerateInterpolator unless
            // a subclass overrides it.
            interpolator = createInterpolator(dir)
            setDuration(duration)
            start()
        }
    }

    open fun createInterpolator(direction: Int): TimeInterpolator {
        return when {
            direction == 0 -> LinearInterpolator()
            direction > 1 -> AccelerateInterpolator()
            else -> DecelerateInterpolator()
        }
    }

    /**
     * Each pool and view call is wrapped in runCatching, so a failure there cannot stop the fields
     * from being cleared. Only when abortive is true, outside scroll mode and with a reanchor
     * active on the view does the reset also call endReanchor.
     */
    open fun resetAnimation(abortive: Boolean) {
        // Listeners are removed before cancel, so cancelling sends no end or update callbacks into
        // this object.
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
        if (bitmapRecycler != null) {
            runCatching {
                bitmapRecycler?.offer(nextBitmap)
            }
        }
        if (bitmapRecycler != null) {
            runCatching {
                bitmapRecycler?.offer(currentBitmap)
            }
        }
        nextBitmap = null
        currentBitmap = null
        direction = 0
        state = 0
        progress = 0f
        runCatching {
            readView.invalidate()
        }
        runCatching {
        if (!abortive || ZSReadConfig.isScrollStatus()) {
            return@runCatching
        }
        // 重锚未激活时跳过
        if (!readView.reanchorActive) {
            n0_2.debug("pageAnimEnded skip (not active)", "AutoReadReanchor")
            return@runCatching
        }
        // 翻页动画结束后结束重锚
        readView.endReanchor("page-anim-end", gateOverride = false)
        }

    }

    open fun onUp(point: PointF) {
        endPoint.set(point)
        initDirection()
        if (direction == 0) return
        // Progress is the drag distance along the turn direction over the view width. For
        // direction 1 with width 1080, start.x 900 and end.x 360 it is 540 / 1080 = 0.5; a drag
        // back past the start gives 0, and a longer drag can exceed 1.
        progress = when (direction) {
            1 -> {
                max(0.0f, (startPoint.x - endPoint.x) / readView.width)
            }
            else -> {
                max(0.0f, (endPoint.x - startPoint.x) / readView.width)
            }
        }
        updateProgress(direction, progress)
    }

    open fun startAnimationAt(dir: Int, point: PointF) {
        startAnimation(dir, point, needBitmap = true)
    }

    /**
     * 拖动状态下按翻页结果补播动画。
     *
     * @return true 已起动画，false 未处于拖动状态
     */
    fun startPageAnimation(d: Int): Boolean {
        // Only a drag already under way (state 1) can be completed; an idle or animating object
        // returns false.
        if (state != 1) {
            return false
        }
        currentBitmap = try {
            readView.renderPageBitmap(0)
        } catch (e: Throwable) {
            null
        }
        nextBitmap = try {
            readView.renderPageBitmap(d)
        } catch (e: Throwable) {
            null
        }
        // Commits the page change; if that fails the animation runs back to 0 instead of on to 1.
        val hasNext = ReadPageManager2.applyPageChange(d)
        val startProgress = progress.coerceIn(0f, 1f)
        val endProgress = if (hasNext) 1f else 0f
        // 时长按剩余进度计算
        val remain = kotlin.math.abs(endProgress - startProgress)
        val MIN_DURATION = 200L
        val MAX_DURATION = 700L
        // Allows 400 ms per full page of travel, clamped to 200–700: going from 0.3 to 1 gives 280
        // ms, and going from 0.9 to 1 gives 40, raised to 200.
        val duration =(remain * 400)
            .toLong().coerceIn(MIN_DURATION, MAX_DURATION)
        // While auto-reading outside scroll mode, with touchState other than 4, the auto-read
        // position is reanchored before the turn plays.
        if (!ZSReadConfig.isScrollStatus()
            && readView.touchState != 4
            && readView.isAutoRunning()
        ) {
            readView.reanchorAutoRead()
            n0_2.debug("pageAnimStarted awaitEnd=true", "AutoReadReanchor")
        }
        // Uses the stored drag direction and start point and keeps the bitmaps just rendered.
        startAnimation(direction, startPoint, startProgress, endProgress, duration, needBitmap = false)
        readView.resetArmedTurn()
        return true
    }

    /** 按结果参数播放翻页动画。 */
    fun animateWith(p: AnimationParams) {
        // 自动阅读中（非滚动模式）先重锚
        if (!ZSReadConfig.isScrollStatus()
            && readView.touchState != 4
            && readView.isAutoRunning()
        ) {
            readView.reanchorAutoRead()
            n0_2.debug("pageAnimStarted awaitEnd=true", "AutoReadReanchor")
        }
        // Keeps the bitmaps rendered when the drag began; direction must already be non-zero, or
        // startAnimation does nothing.
        startAnimation(direction, startPoint, p.startProgress, p.endProgress, p.duration, needBitmap = false)
    }

    /**
     * On each frame the interpolated progress goes to the subclass and the view is redrawn.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        updateProgress(direction, value)
        readView.invalidate()
    }


}
