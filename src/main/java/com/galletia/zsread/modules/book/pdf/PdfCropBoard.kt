/*
 * A View that draws a page bitmap scaled to fit inside padding and overlays the crop box `box`,
 * stored as 0–1 fractions of the image, with a dimmed outside, a 1dp outline and eight handles.
 * onDraw recomputes imageRect from the view and bitmap sizes on each pass, and onTouchEvent maps
 * touches through the last imageRect. ACTION_DOWN picks a handle into activeHandle, which is the
 * only state carried between events. Each following ACTION_MOVE rebuilds box from the finger
 * position, keeping a minimum size and the optional mirrored resizing, then invalidates. UP or
 * CANCEL clears the handle.
 */
package com.galletia.zsread.modules.book.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.room.T_2
import app.pdf.crop.CropHandle
import app.pdf.crop.CropRect
import app.task2.DispatchRunnable
import com.galletia.zsread.widget.pdf.CustomPdfView
import com.google.android.gms.internal.mlkit_common.d7
import kotlin.math.abs
import kotlin.math.min

/**
 * 调整 PDF 页面裁剪框: 拖动四边/四角的 8 个把手。
 * 坐标系: [app.pdf.crop.CropRect] 归一化坐标 (0,0 = 左上)。
 * 可选把手: [app.pdf.crop.CropHandle]
 * 可选同步调整: [syncHorizontal], [syncVertical]
 */
class PdfCropBoard(context: Context,attrs: AttributeSet?): View(context, attrs) {

    /** 开放可调整裁剪框 */
    var cropEnabled: Boolean = false

    /** 可调整大小时同步调整水平对称 */
    var syncHorizontal: Boolean = false

    /** 可调整大小时同步调整垂直对称 */
    var syncVertical: Boolean = false

    /**
     * Any change triggers a redraw through invalidate.
     */
    var dark: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Assigning it does not invalidate by itself; while it is null onDraw stops after super,
     * drawing neither image nor box, and imageRect keeps its previous value.
     */
    var bitmap: Bitmap? = null

    /** 当前裁剪框 */
    var box: CropRect = CropRect.FULL

    /** 绘制图片 */
    private val imageRect =  RectF()

    /** 绘制裁剪框 */
    private val cropRect =  RectF()

    /** 绘制边框 */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFF07C160.toInt()
    }

    /** 绘制把手 */
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFF07C160.toInt()
    }

    /** 裁剪框外灰色遮罩 */
    private val shadePaint = Paint().apply {
        color = 0x99000000.toInt()
    }

    /**
     * Renders the pdf view's current page at this board's size and opens it for editing with
     * [initBox], or with the page's detected margins when [initBox] is null.
     */
    fun loadForEdit(pdfView: CustomPdfView, initBox: CropRect?) {
        DispatchRunnable(pdfView, this, initBox, 21).run()
    }

    /** 正在拖动的把手 */
    private var activeHandle: CropHandle = CropHandle.None

    override fun onDraw(
        canvas: Canvas,
    ) {
        super.onDraw(canvas)
        val bmp = bitmap ?: return
        // Example: density 2 in a 1000×1000 view gives pad 48 and vPad 16, so availW 904 and
        // availH 968; a 600×800 bitmap scales by min(1.507, 1.21) = 1.21 to 726×968, placed at
        // left 137 and top 16.
        val density = resources.displayMetrics.density
        val pad = PAD_H * density
        val vPad = PAD_V * density
        // coerceAtLeast keeps the available area at 1px or more, so scale stays positive when the
        // view is smaller than its padding.
        val availW = (width - pad * 2f).coerceAtLeast(1f)
        val availH = (height - vPad * 2f).coerceAtLeast(1f)
        val scale = min(availW / bmp.width, availH / bmp.height)

        val drawW = bmp.width * scale
        val drawH = bmp.height * scale
        // 水平居中, 垂直靠底
        val left = pad + (availW - drawW) / 2f
        val top = vPad + availH - drawH
        imageRect.set(left, top, left + drawW, top + drawH)

        canvas.drawBitmap(bmp, null, imageRect, null)

        // Maps the fractional box onto the drawn image; in the example above, box.left 0.1 lands
        // at 137 + 72.6 = 209.6.
        cropRect.set(
            imageRect.left + imageRect.width() * box.left,
            imageRect.top + imageRect.height() * box.top,
            imageRect.left + imageRect.width() * box.right,
            imageRect.top + imageRect.height() * box.bottom,
        )

        // 半透明灰色遮罩
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint)
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint)
        // The left and right strips cover only the band between cropRect.top and cropRect.bottom,
        // because the top and bottom strips already span the image's full width, so no area is
        // shaded twice.
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint)
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint)

        // The outline is one dp wide.
        strokePaint.strokeWidth = density
        canvas.drawRect(cropRect, strokePaint)

        // Handles are drawn with a 6dp radius, while onTouchEvent accepts touches within a larger
        // 20dp hit radius.
        val handleR = 6f * density
        // 四角把手
        canvas.drawCircle(cropRect.left, cropRect.top, handleR, handlePaint)
        canvas.drawCircle(cropRect.right, cropRect.top, handleR, handlePaint)
        canvas.drawCircle(cropRect.left, cropRect.bottom, handleR, handlePaint)
        canvas.drawCircle(cropRect.right, cropRect.bottom, handleR, handlePaint)

        // 上下左右中心
        canvas.drawCircle(cropRect.centerX(), cropRect.top, handleR, handlePaint)
        canvas.drawCircle(cropRect.centerX(), cropRect.bottom, handleR, handlePaint)
        canvas.drawCircle(cropRect.left, cropRect.centerY(), handleR, handlePaint)
        canvas.drawCircle(cropRect.right, cropRect.centerY(), handleR, handlePaint)
    }

    override fun onTouchEvent(
        event: MotionEvent,
    ): Boolean {
        // Returns true even when editing is off, so the view consumes every touch; events whose
        // actionIndex is not 0 are skipped.
        if (!cropEnabled || event.actionIndex != 0) return true

        val density = resources.displayMetrics.density
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val hitRadius = 20f * density
                val left = imageRect.left
                val top = imageRect.top
                val right = imageRect.right
                val bottom = imageRect.bottom
                val box = box
                val x = event.x
                val y = event.y

                val w = right - left
                val h = bottom - top
                // imageRect is empty until onDraw has placed a bitmap, so a press made before that
                // selects no handle.
                if (w <= 0f || h <= 0f) {
                    activeHandle = CropHandle.None
                    return true
                }

                // Crop edges in pixels, recomputed from box with the same mapping that onDraw
                // uses.
                val cl = left + box.left * w
                val cr = left + box.right * w
                val ct = top + box.top * h
                val cb = top + box.bottom * h

                // Corners are tested first, so they win where their area overlaps an edge. An edge
                // matches only when the touch lies more than hitRadius inside both ends of that
                // edge, so a box shorter than twice hitRadius (40dp) has no reachable Left or
                // Right handle, and a box narrower than that has no reachable Top or Bottom
                // handle.
                activeHandle = when {
                    d7.c(x, hitRadius, y, cl, ct) -> CropHandle.TopLeft
                    d7.c(x, hitRadius, y, cr, ct) -> CropHandle.TopRight
                    d7.c(x, hitRadius, y, cl, cb) -> CropHandle.BottomLeft
                    d7.c(x, hitRadius, y, cr, cb) -> CropHandle.BottomRight
                    // Near edges
                    abs(x - cl) <= hitRadius && y > ct + hitRadius && y < cb - hitRadius -> CropHandle.Left
                    abs(x - cr) <= hitRadius && y > ct + hitRadius && y < cb - hitRadius -> CropHandle.Right
                    abs(y - ct) <= hitRadius && x > cl + hitRadius && x < cr - hitRadius -> CropHandle.Top
                    abs(y - cb) <= hitRadius && x > cl + hitRadius && x < cr - hitRadius -> CropHandle.Bottom
                    else -> CropHandle.None
                }
                return true
            }
            // A move falls through to the resize code below; every other action returns inside
            // this when.
            MotionEvent.ACTION_MOVE -> {}
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                activeHandle = CropHandle.None
                return true
            }
            else -> return true
        }
        // A drag that began away from every handle changes nothing.
        if (activeHandle == CropHandle.None) return true

        val left = imageRect.left
        val top = imageRect.top
        val right = imageRect.right
        val bottom = imageRect.bottom
        val box = box
        val x = event.x
        val y = event.y
        val syncH = syncHorizontal
        val syncV = syncVertical
        // MIN_SIZE_PX is scaled by density like a dp value, e.g. 96px at density 2, which is
        // 96/726 ≈ 0.132 of the example image width.
        val minSize = MIN_SIZE_PX * density

        val w = right - left
        val h = bottom - top

        if (w <= 0f || h <= 0f) {
            invalidate()
            return true
        }

        // Converts a pixel coordinate to a fraction of the drawn image through (px - left) / w,
        // passed to T_2.b with the bounds 0 and 1.
        fun xNorm(px: Float): Float = T_2.b((px - left) / w, 0f, 1f)
        fun yNorm(py: Float): Float = T_2.b((py - top) / h, 0f, 1f)
        // 最小尺寸归一化
        val minWNorm = T_2.b(minSize / w, 0f, 1f)
        val minHNorm = T_2.b(minSize / h, 0f, 1f)

        var L = box.left
        var T = box.top
        var R = box.right
        var B = box.bottom

        // Corner handles set one horizontal and one vertical flag, edge handles set one flag; no
        // handle sets both moveLeft and moveRight, or both moveTop and moveBottom.
        val moveLeft = activeHandle == CropHandle.Left || activeHandle == CropHandle.TopLeft || activeHandle == CropHandle.BottomLeft
        val moveRight = activeHandle == CropHandle.Right || activeHandle == CropHandle.TopRight || activeHandle == CropHandle.BottomRight
        val moveTop = activeHandle == CropHandle.Top || activeHandle == CropHandle.TopLeft || activeHandle == CropHandle.TopRight
        val moveBottom = activeHandle == CropHandle.Bottom || activeHandle == CropHandle.BottomLeft || activeHandle == CropHandle.BottomRight

        // 水平调整
        if (moveLeft) {
            val nx = xNorm(x)
            if (syncH) {
                // Mirrored mode sets R to 1 - L, so the width is 1 - 2L; the upper bound (1 -
                // minWNorm) / 2 matches a width of exactly minWNorm, e.g. 0.434 for width 0.132. A
                // negative bound becomes 0.
                val maxL = (1f - minWNorm) / 2f
                L = T_2.b(nx, 0f, if (maxL < 0f) 0f else maxL)
                R = 1f - L
            } else {
                // The upper bound R - minWNorm leaves at least minWNorm between the new left edge
                // and the unchanged right edge.
                L = T_2.b(nx, 0f, R - minWNorm)
            }
        }
        if (moveRight) {
            val nx = xNorm(x)
            if (syncH) {
                // Mirror of the left case: the lower bound (minWNorm + 1) / 2, e.g. 0.566, puts L
                // = 1 - R at 0.434 and gives width 0.132. A bound above 1 becomes 1.
                val minR = (minWNorm + 1f) / 2f
                R = T_2.b(nx, if (minR > 1f) 1f else minR, 1f)
                L = 1f - R
            } else {
                // The lower bound L + minWNorm keeps the right edge at least minWNorm past the
                // unchanged left edge.
                R = T_2.b(nx, L + minWNorm, 1f)
            }
        }

        // 垂直调整
        if (moveTop) {
            val ny = yNorm(y)
            // Vertical mirroring follows the horizontal rules with T, B and minHNorm, so T and B
            // stay mirrored around 0.5.
            if (syncV) {
                val maxT = (1f - minHNorm) / 2f
                T = T_2.b(ny, 0f, if (maxT < 0f) 0f else maxT)
                B = 1f - T
            } else {
                T = T_2.b(ny, 0f, B - minHNorm)
            }
        }
        if (moveBottom) {
            val ny = yNorm(y)
            if (syncV) {
                val minB = (minHNorm + 1f) / 2f
                B = T_2.b(ny, if (minB > 1f) 1f else minB, 1f)
                T = 1f - B
            } else {
                B = T_2.b(ny, T + minHNorm, 1f)
            }
        }

        // Each move stores a new CropRect and redraws, so box follows the finger continuously.
        this.box = CropRect(L, T, R, B)
        invalidate()
        return true
    }

    companion object {
        /**
         * PAD_H and PAD_V are multiplied by density in onDraw, giving dp padding around the image.
         */
        const val PAD_H = 24f
        const val PAD_V = 8f
        const val MIN_SIZE_PX = 48f

        const val NO_HANDLE = 0
    }
}
