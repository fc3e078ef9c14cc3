// Replacement for StandaloneScrollBar (JitPack only): a plain vertical scroll bar beside a RecyclerView; the thumb
// follows the list's scroll position, and dragging the thumb scrolls the list.
package com.hieupt.android.standalonescrollbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a 48 dp thumb placed by the attached RecyclerView's scroll fraction and redraws on each
 * scroll. A touch turns the finger's y into a target fraction and scrolls the list by the gap from
 * its current offset. With no list, or nothing to scroll, it neither draws nor takes touches.
 */
class StandaloneScrollBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private var thumb: Drawable = ColorDrawable(Color.GRAY)
    private var recyclerView: RecyclerView? = null
    private val thumbHeight = (48 * resources.displayMetrics.density).toInt()
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = invalidate()
    }

    fun setCustomThumbDrawable(drawable: Drawable) {
        thumb = drawable
        invalidate()
    }

    fun attachTo(view: RecyclerView) {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = view
        view.addOnScrollListener(scrollListener)
        invalidate()
    }

    /** How far the list is scrolled, 0 to 1; null when it cannot scroll. */
    private fun fraction(): Float? {
        val rv = recyclerView ?: return null
        val range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent()
        return if (range <= 0) null else rv.computeVerticalScrollOffset().toFloat() / range
    }

    override fun onDraw(canvas: Canvas) {
        val f = fraction() ?: return
        val top = ((height - thumbHeight) * f).toInt()
        thumb.setBounds(0, top, width, top + thumbHeight)
        thumb.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rv = recyclerView ?: return false
        if (fraction() == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val target = ((event.y - thumbHeight / 2f) / (height - thumbHeight)).coerceIn(0f, 1f)
                val range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent()
                rv.scrollBy(0, (target * range).toInt() - rv.computeVerticalScrollOffset())
                invalidate()
            }
        }
        return true
    }
}
