package com.google.android.gms.internal.mlkit_common

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.hypot

/** Geometry of the page curl (points in V6). */
object o7 {
    /** How far the dragged corner (x, y) has travelled from the page corner along the width. */
    @JvmStatic
    fun a(x: Float, y: Float, cornerX: Float, cornerY: Float): Float = abs(cornerX - x)

    /** Cuts path down to the page (0, 0, width, height); tempPath and tempRect are reused buffers. */
    @JvmStatic
    fun b(path: Path, width: Float, height: Float, tempPath: Path, tempRect: RectF) {
        tempRect.set(0f, 0f, width, height)
        tempPath.reset()
        tempPath.addRect(tempRect, Path.Direction.CW)
        path.op(tempPath, Path.Op.INTERSECT)
    }

    /** The distance from the dragged corner to the page corner. */
    @JvmStatic
    fun c(curve: V6): Float {
        val a = curve.a ?: return 0f
        val b = curve.b ?: return 0f
        return hypot(b.x - a.x, b.y - a.y)
    }

    /** Sets out to the unit direction from the dragged corner to the page corner ((0, 0) when they meet). */
    @JvmStatic
    fun d(curve: V6, out: PointF) {
        val a = curve.a ?: return out.set(0f, 0f)
        val b = curve.b ?: return out.set(0f, 0f)
        val length = hypot(b.x - a.x, b.y - a.y)
        if (length < 0.0001f) out.set(0f, 0f) else out.set((b.x - a.x) / length, (b.y - a.y) / length)
    }

    /** Sets out to where line p1–p2 crosses line p3–p4. */
    @JvmStatic
    fun g(p1: PointF, p2: PointF, p3: PointF, p4: PointF, out: PointF) {
        val a1 = (p2.y - p1.y) / (p2.x - p1.x)
        val b1 = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x)
        val a2 = (p4.y - p3.y) / (p4.x - p3.x)
        val b2 = (p3.x * p4.y - p4.x * p3.y) / (p3.x - p4.x)
        val x = (b2 - b1) / (a1 - a2)
        out.set(x, a1 * x + b1)
    }

    /**
     * Sets out to the dragged corner for a touch at (x, y). While dragging, the corner moves by the
     * finger's vertical travel from touchStartY, so a drag begun mid-page turns the page from its
     * corner. The corner is kept off its own edges (which would divide by zero), and with keepOnPage
     * it is pulled back along the line to the page corner where the fold would leave the page.
     */
    @JvmStatic
    fun h(
        x: Float,
        y: Float,
        cornerX: Float,
        cornerY: Float,
        width: Float,
        height: Float,
        dragging: Boolean,
        touchStartY: Float,
        keepOnPage: Boolean,
        out: PointF,
    ) {
        var touchX = x
        var touchY = if (dragging) cornerY + (y - touchStartY) else y
        if (abs(touchY - cornerY) < 0.1f) touchY = if (cornerY <= 0f) cornerY + 0.1f else cornerY - 0.1f
        if (abs(touchX - cornerX) < 0.1f) touchX = cornerX - 0.1f
        if (keepOnPage) {
            val middleX = (touchX + cornerX) / 2f
            val middleY = (touchY + cornerY) / 2f
            val foldStartX = middleX - (cornerY - middleY) * (cornerY - middleY) / (cornerX - middleX)
            val curveStartX = foldStartX - (cornerX - foldStartX) / 2f
            if (curveStartX < 0f && touchX > 0f && touchX < width) {
                val w0 = width - curveStartX
                val w1 = abs(cornerX - touchX)
                val w2 = width * w1 / w0
                touchX = abs(cornerX - w2)
                val h1 = abs(cornerY - touchY)
                val h2 = w2 * h1 / w1
                touchY = abs(cornerY - h2)
            }
            touchY = touchY.coerceIn(0.1f, height - 0.1f)
        }
        out.set(touchX, touchY)
    }

    /**
     * When the dragged corner a lies beyond the page's left or right edge: sets pageCorner to where
     * the curl edge h–a meets that edge and pageEdge to where g–a meets it, and returns how far a is
     * past it; else returns 0.
     */
    @JvmStatic
    fun i(curve: V6, width: Float, pageEdge: PointF, pageCorner: PointF): Float {
        val a = curve.a ?: return 0f
        val g = curve.g ?: return 0f
        val h = curve.h ?: return 0f
        val edgeX = when {
            a.x < 0f -> 0f
            a.x > width -> width
            else -> return 0f
        }
        crossAtX(h, a, edgeX, pageCorner)
        crossAtX(g, a, edgeX, pageEdge)
        return abs(a.x - edgeX)
    }

    private fun crossAtX(from: PointF, to: PointF, x: Float, out: PointF) {
        val dx = to.x - from.x
        if (abs(dx) < 0.0001f) {
            out.set(x, to.y)
            return
        }
        val t = (x - from.x) / dx
        out.set(x, from.y + (to.y - from.y) * t)
    }
}
