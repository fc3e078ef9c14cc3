/*
 * Shows a book cover at a fixed height of 1.4 times its width, clipped to a rounded outline, with
 * an optional mask path drawn on top. loadCover looks for a local cover file, first in an
 * in-memory map and then in an SPUtils store, before handing the path to Glide, with a DefDrawable
 * built from the book name as the placeholder and error image. onSizeChanged rebuilds both the
 * mask path and outlineRect, and CoverOutlineProvider reads outlineRect and cornerRadius to shape
 * the clip.
 */
package com.galletia.zsread.widget.book

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.utils.LazyValues

class BookCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultStyleRes
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val maskPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33000000 }
    }
    /**
     * Turned on and off by setMaskStatus; onDraw paints the mask only while this is true and the
     * path is not empty.
     */
    private var maskEnabled = false
    private val maskPath = Path()
    /**
     * Read by CoverOutlineProvider. It stays empty until onSizeChanged sees both sides larger than
     * 10 px.
     */
    val outlineRect = Rect()
    val cornerRadius = j4_2.a(1).toFloat()
    /**
     * The last requested path, stored as an empty string when null is passed in; it lets loadCover
     * skip a repeated request.
     */
    var bitmapPath: String? = null
        private set

    companion object {
        const val defaultStyleRes = 0
    }

    init {
        clipToOutline = true
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * @param bookPath 书籍封面路径，没有则传空
     * @param bookCover 书籍名称，用于生成默认封面
     */
    fun loadCover(bookPath: String?, bookCover: String?) {
        val bookPath = bookPath ?: ""
        // Only a repeated non-empty path is skipped. Calling loadCover(null, "A") and then
        // loadCover(null, "B") runs both times, so the default cover is rebuilt for the new name.
        if (bookPath == bitmapPath && bookPath.isNotEmpty()) {
            return
        }
        bitmapPath = bookPath
        val defaultBitmap = DefDrawable(bookCover ?: "")
        val request = Glide.with(this).asDrawable()
        // 优先使用已缓存且仍存在的本地封面文件
        var loadPath = bookPath
        // Lookup order: the cached path if its file still exists; otherwise the path saved in
        // SPUtils under bookPath if that file exists, which is then put in the cache; otherwise
        // bookPath itself.
        @Suppress("UNCHECKED_CAST")
        val pathCache = LazyValues.secondValue.value as MutableMap<String, String>
        val spUtils = LazyValues.firstValue.value as SPUtils
        val cachedPath = pathCache[bookPath]
        if (cachedPath == null || !FileUtils.isFileExists(cachedPath)) {
            val savedPath = spUtils.getString(bookPath)
            if (savedPath != null && FileUtils.isFileExists(savedPath)) {
                pathCache[bookPath] = savedPath
                loadPath = savedPath
            }
        } else {
            loadPath = cachedPath
        }
        // The default drawable is shown both while loading and if the load fails.
        request.load(loadPath).placeholder(defaultBitmap).error(defaultBitmap).centerCrop().dontAnimate().into(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maskEnabled && !maskPath.isEmpty) {
            canvas.drawPath(maskPath, maskPaint)
        }
    }

    /**
     * The parent's height spec is ignored and the height is forced to 1.4 times the given width,
     * so 100 px wide gives 140 px tall.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpec = MeasureSpec.getSize(widthMeasureSpec)
        val height = (widthSpec * 1.4f).toInt()
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        outlineRect.setEmpty()
        maskPath.reset()
        // Each edge is inset 10 px and each corner is a quadratic curve whose control point is the
        // rectangle's corner. At 10 px or less on either side, the path and outlineRect stay
        // empty.
        if (w > 10 && h > 10) {
            val width = width.toFloat()
            val height = height.toFloat()
            maskPath.moveTo(10f, 0f)
            maskPath.lineTo(this.width - 10f, 0f)
            maskPath.quadTo(width, 0f, width, 10f)
            maskPath.lineTo(width, this.height - 10f)
            maskPath.quadTo(width, height, this.width - 10f, height)
            maskPath.lineTo(10f, height)
            maskPath.quadTo(0f, height, 0f, this.height - 10f)
            maskPath.lineTo(0f, 10f)
            maskPath.quadTo(0f, 0f, 10f, 0f)
            maskPath.close()
            // 直接设置真实宽高
            outlineRect.set(0, 0, w, h)
        }

        // If outlineRect is empty, whatever outline provider was set earlier stays in place.
        if (!outlineRect.isEmpty) { // 只有非空时才设置 OutlineProvider
            outlineProvider = CoverOutlineProvider(this)
        }
    }

    /**
     * Turns clipping to the rounded outline on or off, then redraws.
     */
    fun setClipStatus(status: Boolean) {
        clipToOutline = status
        invalidate()
    }

    fun setMaskStatus(status: Boolean) {
        this.maskEnabled = status
        invalidate()
    }

    fun setDefaultBitmap(defaultBitmap: Bitmap) {
    }
}
