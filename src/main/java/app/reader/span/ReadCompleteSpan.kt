/*
 * Draws the reader's completion page as one replacement span, sized from the rectangles and
 * offsets held in ReadLayoutConfig. getSize and draw both call updateBounds first, so the reserved
 * line and the drawn page follow the current layout. getSize sets the font metrics so the whole
 * span sits above the baseline. draw moves the canvas to that area and asks the current
 * CompletePage from ReadPageManager2 to paint itself, with nested saves so the translation does
 * not leak into later drawing.
 */
package app.reader.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.text.style.ReplacementSpan
import app.reader.menu.CompletePage
import com.google.android.gms.internal.mlkit_common.t6_2
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import debuglog.DebugLogger

class ReadCompleteSpan : ReplacementSpan() {
    /**
     * Shared by draw and getSize and rewritten by each updateBounds call, so it is only valid
     * right after that call.
     */
    val bounds = RectF()

    /**
     * Whichever rectangle is used, top becomes minus visible.top minus both offsets; e.g.
     * visible.top 100 with offsets 20 and 30 gives -150.
     */
    fun updateBounds() {
        val root = ReadLayoutConfig.root
        val visible = ReadLayoutConfig.visible
        val topOffset = ReadLayoutConfig.topOffset
        val bottomOffset = ReadLayoutConfig.bottomOffset
        if (root.isEmpty) {
            bounds.set(visible)
            bounds.offsetTo(
                0f,
                -visible.top.toFloat() - topOffset - bottomOffset
            )
        } else {
            // A non-empty root is centred across the visible width; e.g. visible width 1080 and
            // root width 1000 put left at 40. An empty root falls back to the visible rect with
            // left 0.
            bounds.set(root)
            bounds.offsetTo(
                (visible.width() - root.width()) / 2f,
                -visible.top.toFloat() - topOffset - bottomOffset
            )
        }

    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.apply {
            // Inside this apply, this is the Int count from the first save, while translate, save
            // and restoreToCount resolve to the Canvas of the outer apply.
            save().apply {
                try {
                    updateBounds()
                    // Adds the offset from updateBounds to the line top; e.g. top 2000 with
                    // bounds.top -150 gives 1850.
                    val pageTop = top + bounds.top
                    // Apply translation within save/restoreToCount to ensure state is restored
                    val spanPageManager = ReadPageManager2
                    val layoutPageManager = spanPageManager
                    // A null target leaves binding and recyclerView null, and the call below then
                    // gets Int.MIN_VALUE, -1 and NaN in their place.
                    val completePage = layoutPageManager.layoutQueue.target as CompletePage?
                    val binding = completePage?.binding
                    val recyclerView = binding?.root
                    // Trace layout parameters for debugging
                    t6_2.a(
                        x,
                        bounds.left,
                        bounds.top,
                        bounds.width(),
                        bounds.height(),
                        pageTop,
                        recyclerView?.left ?: Int.MIN_VALUE,
                        recyclerView?.width ?: -1,
                        recyclerView?.translationX ?: Float.NaN,
                    )
                    val pageLeft = bounds.left
                    translate(pageLeft, pageTop)
                    // Save again within the translation context to ensure restoreToCount restores it
                    val savedCount = save()
                    try {
                        // The target is read again rather than reusing completePage. When it is
                        // null nothing is drawn, but both restores still run.
                        val currentPage = layoutPageManager.layoutQueue.target as CompletePage?
                        if(currentPage != null) {
                            currentPage.setPageVisible(true)
                            // The page size is the bounds size truncated to Int; e.g. a width of
                            // 1079.6 is passed as 1079.
                            currentPage.drawPage(canvas, bounds.width().toInt(), bounds.height().toInt())
                        }
                    } finally {
                        restoreToCount(savedCount)
                    }
                } finally {
                    // Restores to the count from the first save, which also undoes the translation
                    // above.
                    restoreToCount(this)
                }
            }
        }
    }



    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        updateBounds()

        if(DebugLogger.isEnabled()) {
            val now = SystemClock.uptimeMillis()
            // Logging runs at most once per 500 ms of uptime, measured from the time last stored
            // in t6_2.g.
            val trace = now - t6_2.g >= 500L
            if(trace) {
                // Update last trace time and execute trace logic if needed
                t6_2.g = now
                val visible = ReadLayoutConfig.visible
                val visibleStr = visible.toShortString()
                val rootStr = ReadLayoutConfig.root.toShortString()
                val returnWidth = bounds.width().toInt()
                val l = bounds.left
                val t = bounds.top
                val msg = buildString {
                    append("getSize nl=${l}")
                    append(" nt=${t}")
                    append(" returnW=$returnWidth")
                    append(" root=$rootStr")
                    append(" visible=$visibleStr")
                }
                if(DebugLogger.isEnabled()) {
                    DebugLogger.printToLogcat(5, "ZSCompletePage", msg)
                    DebugLogger.logToFile("ZSCompletePage", "error", msg)
                }
                if(DebugLogger.isEnabled()) {
                    val layoutMsg = "[COMPLETE] $msg"
                    DebugLogger.printToLogcat(5, "ZSLayout", layoutMsg)
                    DebugLogger.logToFile("ZSLayout", "error", layoutMsg)
                }
            }
        }

        // Top and ascent are minus the bounds height, and descent is 0, so the line is exactly
        // that tall and rests on the baseline. A height of 1800.7 gives -1800.
        if(fm != null) {
            fm.top = -bounds.height().toInt()
            fm.ascent = -bounds.height().toInt()
            fm.descent = 0
            fm.bottom = 0
        }

        return bounds.width().toInt()
    }

}
