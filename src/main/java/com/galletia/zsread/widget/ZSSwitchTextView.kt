package com.galletia.zsread.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R

/**
 * A segmented switch: the items share the width, the selected one sits on a raised pill, and a
 * tap selects an item and reports it with its index.
 */
class ZSSwitchTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val items = ArrayList<String>()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = j4_2.a(13).toFloat()
    }
    private val rect = RectF()
    private val inset = j4_2.a(2).toFloat()
    private var itemClickListener: ((View, Int) -> Unit)? = null

    var selectedIndex = 0
        private set

    fun setShowItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        selectedIndex = selectedIndex.coerceIn(0, maxOf(0, items.size - 1))
        invalidate()
    }

    fun setItemClickListener(listener: (View, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setSelectIndex(index: Int) {
        selectedIndex = index
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        if (event.action == MotionEvent.ACTION_UP) {
            val index = (event.x / (width.toFloat() / items.size)).toInt().coerceIn(0, items.size - 1)
            if (index != selectedIndex) {
                selectedIndex = index
                invalidate()
                itemClickListener?.invoke(this, index)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        trackPaint.color = j4_2.c(R.color.skin_background_fill)
        pillPaint.color = j4_2.c(R.color.skin_background_main)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val radius = height / 2f
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val itemWidth = width.toFloat() / items.size
        rect.set(itemWidth * selectedIndex + inset, inset, itemWidth * (selectedIndex + 1) - inset, height - inset)
        canvas.drawRoundRect(rect, radius - inset, radius - inset, pillPaint)
        val metrics = textPaint.fontMetrics
        val baseline = height / 2f - (metrics.ascent + metrics.descent) / 2f
        items.forEachIndexed { index, item ->
            textPaint.color = j4_2.c(if (index == selectedIndex) R.color.skin_main_title_color else R.color.skin_main_content_color)
            canvas.drawText(item, itemWidth * index + itemWidth / 2f, baseline, textPaint)
        }
    }
}
