// Replacement for AndroidPicker's WheelView (JitPack only): a plain vertical wheel of text items; dragging scrolls it,
// and on release it settles on the item nearest the middle.
package com.github.gzuliyujiang.wheelview.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Scrolls only while a finger drags it, then animates for 150 ms to the nearest item, with no
 * fling and no looping. AndroidPicker's WheelView differs: it keeps scrolling with the release
 * speed (fling) and can be made to loop.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private var items: List<*> = emptyList<Any>()
    private var listener: OnWheelChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 18 * resources.displayMetrics.scaledDensity
    }
    private var textColor = Color.GRAY
    private var selectedTextColor = Color.BLACK
    private val itemHeight = 40 * resources.displayMetrics.density
    private val visibleItems = 5

    /** Scroll offset in pixels: item i is in the middle at i * itemHeight. */
    private var offset = 0f
    private var lastY = 0f

    /** The item in the middle. */
    var currentPosition = 0
        private set

    fun setData(defaultPosition: Int, data: List<*>) {
        items = data
        currentPosition = defaultPosition.coerceIn(0, maxOf(0, data.size - 1))
        offset = currentPosition * itemHeight
        invalidate()
    }

    fun setTextColor(color: Int) { textColor = color; invalidate() }

    fun setSelectedTextColor(color: Int) { selectedTextColor = color; invalidate() }

    fun setOnWheelChangedListener(listener: OnWheelChangedListener?) { this.listener = listener }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((itemHeight * visibleItems).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val middle = height / 2f
        val first = ((offset - middle) / itemHeight).toInt() - 1
        val last = ((offset + middle) / itemHeight).toInt() + 1
        for (i in maxOf(0, first)..minOf(items.size - 1, last)) {
            val y = middle + i * itemHeight - offset
            paint.color = if (i == currentPosition) selectedTextColor else textColor
            paint.alpha = (255 * (1 - minOf(1f, abs(y - middle) / (middle + itemHeight)))).toInt().coerceAtLeast(60)
            canvas.drawText(items[i].toString(), width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastY = event.y; parent?.requestDisallowInterceptTouchEvent(true) }
            MotionEvent.ACTION_MOVE -> {
                offset = (offset + lastY - event.y).coerceIn(0f, (items.size - 1) * itemHeight)
                lastY = event.y
                currentPosition = (offset / itemHeight).roundToInt()
                listener?.onWheelScrolled(this, offset.toInt())
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> settle()
        }
        return true
    }

    private fun settle() {
        val target = (offset / itemHeight).roundToInt().coerceIn(0, items.size - 1)
        ValueAnimator.ofFloat(offset, target * itemHeight).apply {
            duration = 150
            addUpdateListener { offset = it.animatedValue as Float; invalidate() }
            start()
        }
        currentPosition = target
        listener?.onWheelValueChanged(this, target)
    }
}
