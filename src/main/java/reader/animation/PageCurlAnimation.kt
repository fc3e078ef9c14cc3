/*
 * Draws a page-curl page turn. updateProgress turns either the live drag point or the animation
 * percent into a corner point. It builds the fold's control points in curvePoints and from them
 * the foldPath and backPath outlines. draw then paints the page underneath, the shadows, the
 * revealed page inside foldPath and the curled page's back inside backPath. prepare records the
 * touch start and pinned edge before a drag, and onUp turns the last drag point into the base
 * progress. The first non-drag frame freezes the release path, and resetAnimation clears all of
 * this for the next turn.
 */
package reader.animation

import android.animation.TimeInterpolator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.view.animation.PathInterpolator
import androidx.core.graphics.withSave
import com.google.android.gms.internal.mlkit_common.V6
import com.google.android.gms.internal.mlkit_common.o7
import com.galletia.zsread.modules.book.wrap.ReadBookView
import com.galletia.zsread.modules.theme.ThemeColorManager
import kotlin.math.hypot

class PageCurlAnimation(readView: ReadBookView) : PageAnimation(readView) {

    override val duration: Long
        get() = 750L
    override fun getMaxDistance(): Int = 3

    /**
     * Each slot gets its own PointF up front because updateProgress and the draw methods cast the
     * slots to PointF and mutate them in place every frame.
     */
    private val curvePoints = V6().apply {
        a = PointF()
        b = PointF()
        c = PointF()
        d = PointF()
        e = PointF()
        k = PointF()
        f = PointF()
        g = PointF()
        h = PointF()
        i = PointF()
        j = PointF()
    }
    private val foldPath = Path()
    private val backPath = Path()
    private val pointA = PointF()
    private val pointK = PointF()
    private val pointB = PointF()
    private val pointF = PointF()
    private val releasePoint = PointF()
    private val releaseStartPoint = PointF()
    private val startCornerPoint = PointF()
    private val endCornerPoint = PointF()
    private val cornerPointA = PointF()
    private val cornerPointB = PointF()
    private val shaderMatrix = Matrix()
    /**
     * Starts as the identity matrix; drawReflection only rewrites entries 0, 1, 3 and 4, so the
     * translation and perspective entries stay 0, 0, 0, 0, 1.
     */
    private val matrixValues = floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f)

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        isDither = true
    }

    /**
     * Kept apart from bitmapPaint so the alpha of 70 set in drawReflection never fades the normal
     * page draws.
     */
    private val reflectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        isDither = true
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val shadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val clipPath = Path()
    private val bounds = RectF()

    /**
     * dragStarted marks that a live drag produced releaseStartPoint, pointsValid gates draw on
     * finite geometry, and initialized marks that the release path and corner targets were fixed
     * for this release.
     */
    private var dragStarted = false
    private var pointsValid = false
    private var initialized = false
    /**
     * Y of the edge the curl is pinned to: 0 for a top-corner curl, the view height for a
     * bottom-corner curl.
     */
    private var rightBottom = 0f
    private var touchStartY = 0f
    /**
     * The progress value at which the release began; the corner sits at releasePoint here and
     * moves toward one of the two corner targets on either side.
     */
    private var anchorProgress = 0f
    private var visualProgress = 0f

    /**
     * The direction is ignored; the control points (0.16, 0) and (0.1, 1) give a fast start that
     * settles slowly over the 750 ms duration.
     */
    override fun createInterpolator(direction: Int): TimeInterpolator {
        return PathInterpolator(0.16f, 0f, 0.1f, 1f)
    }

    override fun draw(canvas: Canvas) {
        val fold = foldPath
        val back = backPath
        val bg = backgroundPaint
        val shade = shadePaint
        val paint = bitmapPaint
        val front = currentBitmap ?: return
        val behind = nextBitmap ?: return
        val progress = visualProgress

        // Outside a drag, a finished or untouched turn needs no curl, so a single whole bitmap is
        // drawn.
        when {
            state != 1 && progress <= 0f -> {
                canvas.drawBitmap(front, 0f, 0f, paint)
                return
            }
            state != 1 && progress >= 1f -> {
                canvas.drawBitmap(behind, 0f, 0f, paint)
                return
            }
        }

        // Until updateProgress has built finite geometry, the plain front page is shown instead of
        // garbage paths.
        if (!pointsValid) {
            canvas.drawBitmap(front, 0f, 0f, paint)
            return
        }

        // Going backward (-1) the incoming page is drawn inside the fold over the current one;
        // going forward the roles swap.
        val revealBitmap = if (direction == -1) behind else front
        val baseBitmap = if (direction == -1) front else behind

        canvas.drawBitmap(baseBitmap, 0f, 0f, paint)

        o7.d(curvePoints, pointA)
        val curve = curvePoints
        val pageCenter = curve.c as PointF
        val diag = o7.c(curvePoints)
        val fx = pageCenter.x
        val fy = pageCenter.y

        val aboveX = fx - pointA.x * (diag / 2f)
        val aboveY = fy - pointA.y * (diag / 2f)
        val cornerB = curve.b as PointF
        val cornerA = curve.a as PointF
        // A quarter of the distance from a to b, clamped to the range 1 to 15% of the width; e.g.
        // a distance of 800 on a 1000-wide view gives 200, capped to 150.
        val shadeLen = hypot(
            cornerB.x - cornerA.x,
            cornerB.y - cornerA.y,
        ) / 4f
        val aboveLen = shadeLen
            .coerceIn(1f, readView.width * 0.15f)

        val aboveShader = LinearGradient(
            aboveX,
            aboveY,
            aboveX + pointA.x * aboveLen,
            aboveY + pointA.y * aboveLen,
            intArrayOf(0x60000000, 0x18000000, 0x00000000),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP,
        )

        // The shadow is painted only where neither the fold nor the page back will cover it.
        canvas.withSave {
            canvas.clipOutPath(fold)
            canvas.clipOutPath(back)
            shade.shader = aboveShader
            canvas.drawRect(0f, 0f, readView.width.toFloat(), readView.height.toFloat(), shade)
            shade.shader = null
        }

        canvas.withSave {
            canvas.clipPath(fold)
            canvas.drawBitmap(revealBitmap, 0f, 0f, paint)
        }

        o7.d(curvePoints, pointA)
        val contactLen = o7.c(curvePoints)
        val belowX = pageCenter.x - pointA.x * contactLen
        val belowY = pageCenter.y - pointA.y * contactLen
        val belowLen = readView.width * 0.07f
        val belowShader = LinearGradient(
            belowX,
            belowY,
            belowX - pointA.x * belowLen,
            belowY - pointA.y * belowLen,
            intArrayOf(0x30000000, 0x00000000),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP,
        )

        canvas.withSave {
            canvas.clipPath(fold)
            shade.shader = belowShader
            canvas.drawRect(0f, 0f, readView.width.toFloat(), readView.height.toFloat(), shade)
            shade.shader = null
        }

        // The back of the curl is filled with the theme's page-back colour first, then the
        // mirrored page and the shade are laid over it while still clipped to backPath.
        canvas.withSave {
            canvas.clipPath(back)
            bg.color = ThemeColorManager.pageBackColor
            bg.alpha = 255
            canvas.drawPaint(bg)
            drawReflection(canvas, revealBitmap)
            drawShade(canvas)
        }
    }

    override fun prepare() {
        val bh = readView.height.toFloat()
        // A start point at (0, 0) counts as unset and falls back to 75% of the height; the values
        // are only taken before a drag begins.
        val touchY = if (startPoint.x > 0f || startPoint.y > 0f) startPoint.y else bh * 0.75f
        if (!dragStarted) {
            rightBottom = bh
            touchStartY = touchY
        }
    }

    override fun updateProgress(direction: Int, percent: Float) {
        val bw = readView.width.toFloat()
        val bh = readView.height.toFloat()
        if (readView.width <= 0 || readView.height <= 0) return

        if (direction == 0) return

        // Clamped so the end-state checks in draw see exactly 0 or 1.
        visualProgress = percent.coerceIn(0f, 1f)

        if (state == 1 && (endPoint.x > 0f || endPoint.y > 0f)) {
            // Dragging: curl from the top corner when the finger moved below its start, else from the bottom.
            val startOffset = if (endPoint.y - touchStartY > 0f) 0f else bh
            rightBottom = startOffset
            o7.h(
                endPoint.x,
                endPoint.y,
                bw,
                startOffset,
                bw,
                bh,
                true,
                touchStartY,
                true,
                pointF,
            )
            // Saved so the release animation can continue from the last dragged corner, and
            // initialized is cleared so the next non-drag frame rebuilds its targets.
            releaseStartPoint.set(pointF)
            dragStarted = true
            initialized = false
        } else {
            if (!initialized) {
                if (dragStarted) {
                    // After a drag the release starts at the last drag corner, anchored at the
                    // base progress that onUp computed.
                    releasePoint.set(releaseStartPoint)
                    anchorProgress = progress
                } else {
                    // Without a drag, as for a tap or programmatic turn, the corner starts at 8%
                    // or 92% of the height and at -60% or 92% of the width, depending on the
                    // pinned edge and direction.
                    val yEdge = if (rightBottom <= 0f) bh * 0.08f else bh * 0.92f
                    val xEdge = if (direction < 0) -bw * 0.6f else bw * 0.92f
                    releasePoint.set(xEdge, yEdge)
                    anchorProgress = 0f
                }
                // The targets stay 1–2 px off the pinned corner (width, rightBottom), because a
                // corner at exactly that point makes the divisions below go to zero.
                val startY = if (rightBottom <= 0f) 2f else bh - 2f
                cornerPointA.set(bw - 2f, startY)
                val secondY = if (rightBottom <= 0f) 1f else bh - 1f
                cornerPointB.set(-bw * 1.1f, secondY)
                // Backward turns finish at the near corner A and cancel toward B, which lies far
                // off the left edge; forward turns use the opposite pairing.
                if (direction < 0) {
                    startCornerPoint.set(cornerPointA)
                    endCornerPoint.set(cornerPointB)
                } else {
                    startCornerPoint.set(cornerPointB)
                    endCornerPoint.set(cornerPointA)
                }
                initialized = true
            }

            // Above the anchor the corner moves toward the completion point, below it toward the cancel point.
            val progress = visualProgress
            // E.g. anchorProgress 0.4 and progress 0.7 give span 0.6 and t 0.5, placing the corner
            // halfway from releasePoint to startCornerPoint.
            if (progress >= anchorProgress) {
                val span = 1f - anchorProgress
                val t = if (span < 0.0001f) 1f else ((progress - anchorProgress) / span).coerceIn(0f, 1f)
                pointF.set(
                    releasePoint.x + (startCornerPoint.x - releasePoint.x) * t,
                    releasePoint.y + (startCornerPoint.y - releasePoint.y) * t,
                )
            } else {
                // E.g. anchorProgress 0.4 and progress 0.2 give t 0.5, halfway toward
                // endCornerPoint; a zero anchor keeps the corner at releasePoint.
                val t = if (anchorProgress < 0.0001f) {
                    0f
                } else {
                    ((anchorProgress - progress) / anchorProgress).coerceIn(0f, 1f)
                }
                pointF.set(
                    releasePoint.x + (endCornerPoint.x - releasePoint.x) * t,
                    releasePoint.y + (endCornerPoint.y - releasePoint.y) * t,
                )
            }
            o7.h(
                pointF.x,
                pointF.y,
                bw,
                rightBottom,
                bw,
                bh,
                false,
                0f,
                false,
                pointF,
            )
        }
        val xa1 = pointF.x
        val ya1 = pointF.y

        val rb  = rightBottom
        val v6  = curvePoints
        val ce  = v6.c as PointF
        val j   = v6.j as PointF
        val i   = v6.i as PointF
        val h   = v6.h as PointF
        val g   = v6.g as PointF
        val f   = v6.f as PointF
        val k   = v6.k as PointF
        val e   = v6.e as PointF
        val d   = v6.d as PointF
        val b   = v6.b as PointF
        val a   = v6.a as PointF

        // Worked example with width 1000, rightBottom 2000 and corner (600, 1800): c = (800,
        // 1900), d = (750, 2000), e = (1000, 1500), k = (625, 2000), f = (1000, 1250).
        a.set(xa1, ya1)
        b.set(bw, rb)
        val xa2 = (xa1 + bw) / 2f
        val ya2 = (ya1 + rb) / 2f
        ce.set(xa2, ya2)

        // These divide by (bw − xa2) and (rb − ya2), so a corner level with the pinned corner in x
        // or y yields infinite or NaN values, which the finiteness check below catches.
        val fig15ax = xa2 - (rb - ya2) * (rb - ya2) / (bw - xa2)
        d.set(fig15ax, rb)
        val fig15ay = ya2 - (bw - xa2) * (bw - xa2) / (rb - ya2)
        e.set(bw, fig15ay)

        k.set(fig15ax - (bw - fig15ax) / 2f, rb)
        f.set(bw, fig15ay - (rb - fig15ay) / 2f)

        o7.g(a, d, k, f, g)
        o7.g(a, e, k, f, h)

        // (P0 + 2·P1 + P2) / 4 is the t = 0.5 point of a quadratic Bézier, so i is the apex of the
        // curve k–d–g and j the apex of f–e–h.
        i.set((k.x + 2f * d.x + g.x) / 4f, (k.y + 2f * d.y + g.y) / 4f)
        j.set((f.x + 2f * e.x + h.x) / 4f, (f.y + 2f * e.y + h.y) / 4f)

        // Degenerate fold geometry (divisions by zero) produces non-finite points.
        pointsValid = a.x.isFinite() && a.y.isFinite() &&
            b.x.isFinite() && b.y.isFinite() &&
            ce.x.isFinite() && ce.y.isFinite() &&
            d.x.isFinite() && d.y.isFinite() &&
            e.x.isFinite() && e.y.isFinite() &&
            k.x.isFinite() && k.y.isFinite() &&
            f.x.isFinite() && f.y.isFinite() &&
            g.x.isFinite() && g.y.isFinite() &&
            h.x.isFinite() && h.y.isFinite() &&
            i.x.isFinite() && i.y.isFinite() &&
            j.x.isFinite() && j.y.isFinite()
        if (pointsValid) {
            val pageWidth = readView.width.toFloat()
            val pageHeight = readView.height.toFloat()
            val fold = foldPath
            val pageEdge = pointB
            val pageCorner = pointK
            // Since b.x equals the page width, rightTopX is 0 and rightTopY is the edge opposite
            // the pinned one, so the outline runs along the far edge, then the right edge, the
            // curves, and back along the pinned edge to x = 0.
            val rightTopX = pageWidth - b.x
            val rightTopY = pageHeight - b.y
            fold.reset()
            fold.moveTo(rightTopX, rightTopY)
            fold.lineTo(b.x, rightTopY)
            fold.lineTo(f.x, f.y)
            fold.quadTo(e.x, e.y, h.x, h.y)
            // When o7.i returns a positive value, the tip is drawn as a curve through a between
            // pointK and pointB; otherwise it is a sharp corner at a.
            if (o7.i(curvePoints, pageWidth, pageEdge, pageCorner) > 0f) {
                fold.lineTo(pageCorner.x, pageCorner.y)
                fold.quadTo(a.x, a.y, pageEdge.x, pageEdge.y)
            } else {
                fold.lineTo(a.x, a.y)
            }
            fold.lineTo(g.x, g.y)
            fold.quadTo(d.x, d.y, k.x, k.y)
            fold.lineTo(rightTopX, b.y)
            fold.close()

            val back = backPath
            back.reset()
            // The curve from i with control (d + g) / 2 to g is exactly the second half of the
            // fold's g–d–k curve; likewise the final curve from h to j is the first half of h–e–f,
            // so the back edges meet the fold outline.
            back.moveTo(i.x, i.y)
            back.quadTo((d.x + g.x) / 2f, (d.y + g.y) / 2f, g.x, g.y)
            if (o7.i(curvePoints, pageWidth, pageEdge, pageCorner) > 0f) {
                back.lineTo(pageEdge.x, pageEdge.y)
                back.quadTo(a.x, a.y, pageCorner.x, pageCorner.y)
            } else {
                back.lineTo(a.x, a.y)
            }
            back.lineTo(h.x, h.y)
            back.quadTo((e.x + h.x) / 2f, (e.y + h.y) / 2f, j.x, j.y)
            back.close()

            o7.b(fold, pageWidth, pageHeight, clipPath, bounds)
            o7.b(back, pageWidth, pageHeight, clipPath, bounds)
        }
    }

    override fun onDown(dp: PointF, mp: PointF) {
        resetAnimation(false)
        super.onDown(dp, mp)
        if (direction != 0) {
            // resetAnimation has just cleared dragStarted, so this onUp call returns right after
            // super.onUp without touching progress.
            onUp(mp)
        }
    }

    override fun onUp(point: PointF) {
        super.onUp(point)
        // Only a real drag has a releaseStartPoint to convert; taps keep whatever progress the
        // base class set.
        if (direction == 0 || readView.width <= 0 || !dragStarted) return
        val bw = readView.width.toFloat()
        val traveled = o7.a(releaseStartPoint.x, releaseStartPoint.y, bw, rightBottom)
        // E.g. with traveled 300 and width 1000, a backward turn gets progress 0.3 and a forward
        // turn 0.7; width is floored at 1 to avoid dividing by zero.
        progress = if (direction < 0) {
            (traveled / maxOf(bw, 1f)).coerceIn(0f, 1f)
        } else {
            (1f - traveled / maxOf(bw, 1f)).coerceIn(0f, 1f)
        }
    }

    override fun resetAnimation(isOpen: Boolean) {
        super.resetAnimation(isOpen)
        // Clearing these forces draw to show the plain page and makes the next updateProgress
        // rebuild the release path from scratch.
        dragStarted = false
        pointsValid = false
        initialized = false
        visualProgress = 0f
        foldPath.reset()
        backPath.reset()
    }

    // Mirrors the page across the fold line to draw it faintly on the page back.
    fun drawReflection(canvas: Canvas, bitmap: Bitmap) {
        val v6  = curvePoints
        val mv  = matrixValues
        val mat = shaderMatrix
        val b   = v6.b as PointF
        val d   = v6.d as PointF
        val e   = v6.e as PointF
        // Because e.x and b.x are both the width and d.y and b.y both rightBottom, (b.x − d.x, e.y
        // − b.y) is the direction of the fold line d–e; the 0.001 floor avoids dividing by zero
        // when d and e meet.
        val len = maxOf(hypot((b.x - d.x).toDouble(), (e.y - b.y).toDouble()).toFloat(), 0.001f)
        val rdx = (b.x - d.x) / len
        val rdy = (e.y - b.y) / len
        // With unit direction (rdx, rdy), these entries form the reflection matrix across a line
        // through the origin along that direction.
        mv[0] = 1f - 2f * rdy * rdy
        mv[1] = 2f * rdy * rdx
        mv[3] = 2f * rdy * rdx
        mv[4] = 1f - 2f * rdx * rdx
        mat.reset()
        mat.setValues(mv)
        // Translating by −d first and by d afterward moves the mirror line so it passes through d.
        mat.preTranslate(-d.x, -d.y)
        mat.postTranslate(d.x, d.y)
        reflectionPaint.alpha = 70
        canvas.drawBitmap(bitmap, mat, reflectionPaint)
    }

    fun drawShade(canvas: Canvas) {
        val pv = curvePoints
        val ce = pv.c as PointF
        val a  = pv.a as PointF
        // The gradient runs from c, the midpoint of the corner and the pinned corner, to the
        // corner: dark, then faintly light, then dark again.
        shadePaint.shader = LinearGradient(
            ce.x, ce.y, a.x, a.y,
            intArrayOf(0x38000000, 0x14FFFFFF, 0x26000000),
            floatArrayOf(0f, 0.45f, 1f),
            Shader.TileMode.CLAMP,
        )
        // drawPaint fills the whole current clip, which in draw is backPath; the shader is cleared
        // afterward so shadePaint can be reused.
        canvas.drawPaint(shadePaint)
        shadePaint.shader = null
    }
}
