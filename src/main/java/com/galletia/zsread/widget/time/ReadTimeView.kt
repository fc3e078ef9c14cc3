/*
 * Draws a half-ring progress gauge: a background arc across the top of the view, with a
 * round-capped stroke over it covering the progress fraction of that arc, shaded by a rotated
 * sweep gradient. onMeasure sizes the view to fit a semicircle, onSizeChanged builds the arc path
 * and loads it into pathMeasure, and onDraw cuts the progress segment from that measure on each
 * frame. The gradient is cached and cleared whenever progress, isComplete, the line color or the
 * size changes. Setting progress or isComplete does not call invalidate.
 */
package com.galletia.zsread.widget.time

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import cn.feng.skin.manager.listener.ISkinUpdate
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R
import com.galletia.zsread.config.ZSConfig

class ReadTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ISkinUpdate {

    private val paint = Paint(ANTI_ALIAS_FLAG)
    /**
     * Also sets the inset in onSizeChanged: the arc moves in by half the stroke on each side, so
     * the stroke and its round caps stay inside the view.
     */
    private val strokeWidth = ZSConfig.getContext().resources.getDimension(R.dimen.dp14)
    private val arcRect = RectF()
    private val backPath = Path()
    private var colorDone = j4_2.e(R.color.times_line_done)
    private var colorRead = j4_2.e(R.color.times_line_read)
    private var colorBack = j4_2.c(R.color.skin_times_back)
    private val progressPath = Path()
    private val pathMeasure = PathMeasure()
    private var gradient: SweepGradient? = null

    /**
     * Fraction of the arc to fill, taken as 0 to 1 by onDraw; 0.5 ends at the top of the arc.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            gradient = null
        }
    var isComplete = false
        set(value) {
            field = value
            gradient = null
        }

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
    }

    /**
     * Both gradient colors become the same, so the gradient then runs only from this color to
     * transparent.
     */
    fun setLineColor(@ColorInt lineColor: Int) {
        this.colorRead = lineColor
        colorDone = lineColor
        gradient = null

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (arcRect.isEmpty) return

        val sc = canvas.save()
        paint.strokeCap = Paint.Cap.ROUND
        paint.setShader(null)
        paint.color = colorBack
        canvas.drawPath(backPath, paint)

        paint.strokeCap = Paint.Cap.ROUND
        paint.setShader(null)
        if (isComplete) {
            progressPath.reset()
            pathMeasure.getSegment(0f, 1f * pathMeasure.length, progressPath, true)
        } else {
            progressPath.reset()
            pathMeasure.getSegment(0f, (0f + progress) * pathMeasure.length, progressPath, true)
        }
        paint.color = colorDone

        val progress = if (isComplete) 1f else progress
        // At 1% or less no shader is used, so the short stroke is drawn in plain colorDone.
        val shader = if (progress <= 0.01f) {
            null
        } else {
            // Cached until the next size change, setLineColor, or progress/completion change. Its
            // stops come from the progress at build time: colorRead is reached at 0.05 + progress
            // / 2 of the sweep, and the arc itself covers half the sweep.
            gradient ?: run {
                SweepGradient(
                    arcRect.centerX(),
                    arcRect.bottom,
                    intArrayOf(colorDone, colorRead, colorRead, Color.TRANSPARENT),
                    floatArrayOf(0f, 0.05f + progress / 2, 0.55f, 1f)
                ).also { tempGradient ->
                    val matrix = Matrix()
                    // Rotating by 175 degrees about the arc's center, which is arcRect's bottom
                    // center, makes the sweep start just short of the arc's left end.
                    matrix.setRotate(
                        175f,
                        arcRect.centerX(),
                        arcRect.bottom
                    )
                    tempGradient.setLocalMatrix(matrix)
                    gradient = tempGradient
                }
            }
        }

        paint.setShader(shader)
        canvas.drawPath(progressPath, paint)

        canvas.restoreToCount(sc)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height leaves room for a semicircle. For example, width 300 and stroke 28 give 164;
        // after the half-stroke inset, arcRect is 272 by 136, exactly half of a circle of radius
        // 136.
        val height = ((width - strokeWidth) / 2 + strokeWidth).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gradient = null
        arcRect.set(0f, 0f, w.toFloat(), h.toFloat())
        val safe = (strokeWidth / 2)
        arcRect.top += safe
        arcRect.left += safe
        arcRect.right -= safe
        arcRect.bottom -= safe
        backPath.reset()
        if (!arcRect.isEmpty) {
            backPath.moveTo(arcRect.left, arcRect.bottom)

            val tempRect = RectF(arcRect)
            // Doubling the rect's height puts the full ellipse's center on arcRect's bottom, so
            // the 180-degree arc from -180 runs from the left end over the top to the right end.
            tempRect.bottom += arcRect.height()
            backPath.addArc(tempRect, -180f, 180f)

            pathMeasure.setPath(backPath, false)
        }
    }

    /**
     * Only the background color follows the skin; the progress colors keep their values.
     */
    override fun onThemeUpdate() {
        colorBack = j4_2.c(R.color.skin_times_back)
        invalidate()
    }
}
