/*
 * Paints a rounded rectangle with a soft edge shadow, using no blur filter. draw insets a content
 * rectangle from the bounds and paints three translucent black round rects around it, from the
 * outermost and faintest to the innermost and darkest. It then paints the fill and, if strokeWidth
 * is positive, a border. One preallocated Paint and two RectF fields are reused on every call, so
 * the paint is reset before each pass.
 */
package app.reader.menu

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.room.T_2

/**
 * 分层阴影 Drawable —— Layered View 内层多层叠加阴影（无模糊滤镜）
 *
 * 通过绘制 3 层逐渐扩大的半透明圆角矩形来模拟阴影效果，
 * 不依赖 [android.graphics.BlurMaskFilter]。
 *
 * 阴影通过绘制到 Drawable 的 bounds 内的边距区域来模拟：
 *   - 形状始终居中绘制，通过绘制边距区域（(layerCount - layerIndex) × layerSpacing）模拟阴影
 *   - 外层结构形成阴影带，不突破 Drawable bounds，不会出现剪切问题
 */
class LayeredShadowDrawable(density: Float) : Drawable() {

    // ── 属性：填充色与描边 ──

    @JvmField var fillColor: Int = Color.BLACK
    /**
     * The border pass runs only when this is above zero, so 0 skips it entirely.
     */
    @JvmField var strokeWidth: Int = 0
    @JvmField var strokeColor: Int = 0

    // ── 阴影参数 ──
    val shadowColor = Color.BLACK

    /**
     * 阴影透明度（0f ~ 1f）。
     * 0 = 完全无阴影，1 = 全量阴影效果。
     */
    var shadowAlpha: Float = 1f

    /** 阴影层数。 */
    val layerCount = 3

    /** 每层之间的间距（px）。 */
    val layerSpacing = (1 * density + 0.5f).toInt()

    /** 内容边距（px）。 */
    val insetOffset = (3 * density + 0.5f).toInt()

    /** 圆角半径（px）。 */
    val cornerRadius = 32 * density

    // ── 预分配绘制对象，draw 中只 reset ──
    val contentRect = RectF()
    val layerRect = RectF()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * At density 2, layerSpacing is (2 + 0.5).toInt() = 2, insetOffset is 6 and cornerRadius is
     * 64, so the content rect sits 6 px inside the bounds on every side.
     */
    override fun draw(canvas: Canvas) {
        val b = bounds
        // Zero-sized bounds paint nothing, not even the fill.
        if (b.isEmpty) return

        val left = b.left.toFloat() + insetOffset
        val top = b.top.toFloat() + insetOffset
        val right = b.right.toFloat() - insetOffset
        val bottom = b.bottom.toFloat() - insetOffset

        // 内容矩形：insetOffset 边距，形状居中绘制
        contentRect.set(left, top, right, bottom)

        // Each layer takes one alpha by its index i, so layerCount must not exceed three. With
        // shadowAlpha 0.5 the three layers get 9, 15 and 25.
        val baseAlpha = intArrayOf(18, 30, 50)

        // 逐层绘制阴影，由外（宽、淡）向内（窄、深）
        for (i in 0 until layerCount) {
            // With layerSpacing 2 the spreads for i = 0, 1, 2 are 6, 4 and 2 px, so the faintest
            // layer reaches farthest out.
            val layerSpread = (layerCount - i) * layerSpacing
            // The paint is shared by every pass, so reset clears whatever style, alpha or stroke
            // width the previous pass left.
            paint.reset()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = shadowColor
            val layerAlpha = T_2.c((baseAlpha[i] * shadowAlpha).toInt(), 0, 255)
            paint.alpha = layerAlpha
            layerRect.set(
                contentRect.left - layerSpread,
                contentRect.top - layerSpread,
                contentRect.right + layerSpread,
                contentRect.bottom + layerSpread
            )
            // At density 1.5, insetOffset is (4.5 + 0.5).toInt() = 5 but the outer spread is 3 × 2
            // = 6, so that layer would stick 1 px out. These four checks pull each edge back onto
            // the bounds.
            if (layerRect.left < b.left) layerRect.left = b.left + 0.0f
            if (layerRect.top < b.top) layerRect.top = b.top + 0.0f
            if (layerRect.right > b.right) layerRect.right = b.right + 0.0f
            if (layerRect.bottom > b.bottom) layerRect.bottom = b.bottom + 0.0f
            // The radius grows with the spread so each layer's corners follow the content's
            // corner, e.g. 64 + 6 = 70 for the outer layer at density 2.
            val layerRadius = cornerRadius + layerSpread
            canvas.drawRoundRect(layerRect, layerRadius, layerRadius, paint)
        }

        // 绘制填充
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        // The fill is drawn after all layers so it covers their centre. When fillColor is opaque,
        // only the band between contentRect and the bounds shows the shadow.
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint)

        // 绘制边框
        if (strokeWidth > 0) {
            paint.reset()
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            paint.color = strokeColor
            // Paint.Style.STROKE centres the line on the rect's edge, so half of strokeWidth lies
            // outside contentRect, over the innermost shadow band.
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint)
        }
    }

    override fun setAlpha(a: Int) {
        paint.alpha = a
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * The shadow layers are partly transparent, so the drawable reports TRANSLUCENT.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
