/*
 * Draws one day's reading status as a rounded outline that is traced, partly traced or filled,
 * depending on a state code. onSizeChanged fixes a square drawing area. updatePath insets that
 * square by the stroke width, builds the outline once and measures it, so onDraw can cut a
 * progress segment of the right length. Callers set the state and progress through updateProgress,
 * and change colors through setReadLineColor or onThemeUpdate. Each of these ends with invalidate
 * to redraw.
 */
package com.galletia.zsread.widget.time

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.res.ColorResources
import app.res.DimenIds
import cn.feng.skin.manager.listener.ISkinUpdate
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.ZSConfig

/**
 * 描述: 一周七天阅读时长视图
 */
class ReadWeekView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attr, defStyleAttr), ISkinUpdate {

    companion object {
        const val defaultStatus = 0
    }

    /**
     * 当前绘制状态
     */
    var drawState = defaultStatus
        private set

    /**
     * Fraction of the outline length traced in states 1 and 2. It is not clamped here, but
     * PathMeasure clamps segment bounds, so values above 1 trace the whole outline and 0 or less
     * trace nothing.
     */
    private var progress = 0f

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * 阅读时长进度条宽度
     */
    var lineSize = ZSConfig.getContext().resources.getDimension(DimenIds.dp3)
        set(value) {
            // Equal values return early. Otherwise both the paint and the path are refreshed,
            // because the inset in updatePath depends on the stroke width.
            if (field == value) return
            field = value
            linePaint.strokeWidth = value
            updatePath()
            invalidate()
        }

    private val outLineSize by lazy { ZSConfig.getContext().resources.getDimension(DimenIds.dp1) }

    /**
     * 图形外框大小
     */
    private val viewRect = RectF()

    private val innerRect = RectF()

    /**
     * viewRect的私有path
     */
    private val roundPath = Path()

    /**
     * Reused by getProgressPath for every segment, so each returned path is overwritten by the
     * next call and must be drawn first.
     */
    private val segmentPath = Path()

    /**
     * 计算弧长
     */
    private val pathMeasure = PathMeasure()

    /**
     * 未读状态颜色
     */
    private var unreadColor = j4_2.c(ColorResources.skin_color_unread)

    /**
     * 阅读完成状态颜色
     */
    private var readDoneColor = j4_2.c(ColorResources.skin_color_read_done)

    /**
     * 阅读中进度颜色
     */
    private var readColor = j4_2.c(ColorResources.skin_color_read)

    init {
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = lineSize
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = ZSConfig.getContext().resources.getDimension(DimenIds.dp12)
        }

    }

    fun setReadLineColor(color: Int) {
        readColor = color
        invalidate()
    }

    /**
     * Cuts the start of the measured outline: with length 200 and progress 0.25, end is 50 and the
     * segment runs from 0 to 50, beginning with a moveTo so it strokes as its own piece.
     */
    private fun getProgressPath(progress: Float): Path {
        val end = pathMeasure.length * progress
        n0_2.debug("getProgress. end = $end", "drawGone")
        segmentPath.reset()
        pathMeasure.getSegment(0f, end, segmentPath, true)
        return segmentPath
    }

    /**
     * 数值变化重新计算 path
     */
    private fun updatePath() {
        if (viewRect.isEmpty) return
        // Half of the stroke lies outside the path, so insetting by lineSize/2 plus 4 keeps it
        // inside the view; lineSize 6 on a 100 square gives inset 7 and an innerRect from 7 to 93.
        val inset = lineSize / 2 + 4

        innerRect.set(viewRect)
        innerRect.top += inset
        innerRect.left += inset
        innerRect.right -= inset
        innerRect.bottom -= inset

        roundPath.reset()

        // When the stroke is too wide for the square, the outline stays empty and onDraw skips
        // drawing.
        if (innerRect.isEmpty) return

        // Half the width and half the height serve as corner radii, so the corners meet; a square
        // innerRect of width 86 gives radius 43, which makes a circle.
        val pointX = innerRect.width() / 2f
        val pointY = innerRect.height() / 2f

        roundPath.moveTo(pointX, pointY) // 此点为多边形的起点
        //左上右下
        roundPath.addRoundRect(innerRect, pointX, pointY, Path.Direction.CW)


        // Measured again whenever the outline is rebuilt, so progress segments use the current
        // length.
        pathMeasure.setPath(roundPath, false)

    }

    /**
     * 更新阅读进度
     */
    fun updateProgress(drawState: Int, progress: Float) {
        this.drawState = drawState
        this.progress = progress
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (innerRect.isEmpty) return

        // The saved state lets the quarter turn about the center be undone at the end; the turn
        // moves the point where progress segments begin.
        val saveCount = canvas.save()
        //旋转角度
        canvas.rotate(90f, innerRect.centerX(), innerRect.centerY())

        // Reset on every frame because state 5 leaves the paint at outLineSize.
        linePaint.strokeWidth = lineSize

        // State codes not listed here draw nothing.
        when (drawState) {
            0 -> {
                //未开始
                linePaint.color = unreadColor
                canvas.drawPath(roundPath, linePaint)
            }
            1 -> {
                //未读进度
                linePaint.color = unreadColor
                canvas.drawPath(roundPath, linePaint)
                linePaint.color = readColor
                canvas.drawPath(getProgressPath(progress), linePaint)
            }
            2 -> {
                //已读进度
                linePaint.color = unreadColor
                canvas.drawPath(roundPath, linePaint)
                linePaint.color = readDoneColor
                canvas.drawPath(getProgressPath(progress), linePaint)
            }
            3, 4 -> {
                //全部已读
                val saveCount = canvas.save()
                // The clip limits drawColor to the inside of the outline, and the inner restore
                // removes the clip so the stroke that follows isn't cut in half.
                canvas.clipPath(roundPath)
                canvas.drawColor(readDoneColor)
                canvas.restoreToCount(saveCount)

                //绘制外框
                linePaint.color = readDoneColor
                canvas.drawPath(getProgressPath(1f), linePaint)
            }
            5 -> {
                //选中天
                val saveCount = canvas.save()
                canvas.clipPath(roundPath)
                canvas.drawColor(readDoneColor)
                canvas.restoreToCount(saveCount)

                linePaint.color = readDoneColor
                canvas.drawPath(roundPath, linePaint)

                // A thinner white stroke over the wider done-color stroke leaves a white ring with
                // done color on both sides.
                linePaint.color = Color.WHITE
                linePaint.strokeWidth = outLineSize
                canvas.drawPath(roundPath, linePaint)
            }
        }

        canvas.restoreToCount(saveCount)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //当前容器不考虑上下内边框距离
        val height = h.toFloat()
        // The smaller side sets a square anchored at the top-left: w 120 and h 80 give 80 by 80,
        // with padding ignored.
        val smallIsHeight = minOf(height, w.toFloat())
        viewRect.set(0f, 0f, smallIsHeight, smallIsHeight)
        innerRect.set(0f, 0f, smallIsHeight, smallIsHeight)
        updatePath()
    }

    /**
     * Reloads all three skin colors, which also replaces any color set through setReadLineColor.
     */
    override fun onThemeUpdate() {
        readColor = j4_2.c(ColorResources.skin_color_read)
        unreadColor = j4_2.c(ColorResources.skin_color_unread)
        readDoneColor = j4_2.c(ColorResources.skin_color_read_done)
        invalidate()
    }

}
