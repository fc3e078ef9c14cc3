/*
 * Draws a highlight line's end caps with one shared fill paint: drawHead works at the rect's left
 * edge and reaches leftward, drawTail at the right edge and reaches rightward. Two concurrent maps
 * keep a style index per key between redraws.
 */
package com.galletia.zsread.modules.book.wrap

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import java.util.concurrent.ConcurrentHashMap

/**
 * 马克笔高亮每行的笔触首尾形状，画在行矩形左右两端之外。
 */
enum class BrushStyle {
    /** 圆头 */
    ROUND,

    /** 斜切 */
    SLANT,

    /** 平头，略微外扩 */
    FLAT;

    fun drawHead(canvas: Canvas, rect: RectF, color: Int) = draw(canvas, rect, color, true)

    fun drawTail(canvas: Canvas, rect: RectF, color: Int) = draw(canvas, rect, color, false)

    private fun draw(canvas: Canvas, rect: RectF, color: Int, head: Boolean) {
        val h = rect.height()
        val edge = if (head) rect.left else rect.right
        val out = if (head) -1f else 1f
        paint.color = color
        when (this) {
            ROUND -> {
                val start = if (head) 90f else -90f
                // Half-disc of diameter h centred on the edge: a head sweeps from 90° through 180°
                // (left half), a tail from -90° through 0° (right half).
                canvas.drawArc(RectF(edge - h / 2, rect.top, edge + h / 2, rect.bottom), start, 180f, true, paint)
            }
            SLANT -> {
                val path = Path()
                path.moveTo(edge, rect.top)
                // Triangle from the edge's top to a point h/3 outside (bottom for a head, top for
                // a tail) and back; h = 30 gives a 10 px slant.
                path.lineTo(edge + out * h / 3, if (head) rect.bottom else rect.top)
                path.lineTo(edge, rect.bottom)
                path.close()
                canvas.drawPath(path, paint)
            }
            // minOf/maxOf keep left below right whichever way out points; the strip is h/6 wide, 5
            // px for h = 30.
            FLAT -> canvas.drawRect(minOf(edge, edge + out * h / 6), rect.top, maxOf(edge, edge + out * h / 6), rect.bottom, paint)
        }
    }

    companion object {
        /**
         * Shared by every constant, so draw sets its colour on each call.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

        /** 按“高亮 id_行号”记下的首尾样式序号，重绘时不变 */
        val headStyles = ConcurrentHashMap<String, Int>()
        val tailStyles = ConcurrentHashMap<String, Int>()
    }
}
