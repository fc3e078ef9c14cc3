/*
 * Draws a text selection on a reader page and maps touches to text positions. findTextPosition
 * resolves a touch point into a TouchLine's line, index and rect. drawSelection and drawCursors
 * later read the start and end TouchLine holders to paint highlight rectangles and the two cursor
 * handles. Stored rects are in layout coordinates; adjustRectForScroll shifts them vertically per
 * line in page mode. All line numbers are absolute layout lines, and the visible range comes from
 * bookView.
 */
package com.galletia.zsread.modules.book.wrap

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.u6_2
import com.google.android.gms.internal.mlkit_common.v6_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import app.reader.model.TouchLine
import kotlin.math.max
import kotlin.math.min

class ReaderController(val bookView: PageLayout) {
    var updateJob: Job? = null
    var touchX: Float = 0f
    var touchY: Float = 0f
    /**
     * Created as a SupervisorJob, so one failing child does not cancel its siblings; it is passed
     * to I_2.r to form scope.
     */
    val supervisorJob: CompletableJob = SupervisorJob()
    val scope: CoroutineScope = I_2.r(supervisorJob)
    
    /**
     * Created lazily on first access and cast to TouchLine by the getters below; the selection
     * code mutates these shared instances in place.
     */
    val startCursorInfoHolder = lazy(ReadBookLazyFactory(22))
    val endCursorInfoHolder = lazy(ReadBookLazyFactory(23))
    val extraInfoHolder = lazy(ReadBookLazyFactory(24))

    val animationDuration = 650L
    val cursorWidth = j4_2.a(8)
    val cursorMargin = j4_2.a(16)
    val cursorMinGap = j4_2.a(10)
    
    val startCursorDrawable = lazy(ReadBookLazyFactory(25))
    val endCursorDrawable = lazy(ReadBookLazyFactory(26))
    /**
     * The start handle fills a margin-sized square above and to the left of the start rect's
     * top-left corner; the end handle fills one below and to the right of the end rect's
     * bottom-right corner. Each is drawn only when its line is visible. For example, left 100.4,
     * top 200.6 and margin 16 round out to Rect(84, 184, 101, 201).
     */
    fun drawCursors(canvas: Canvas) {
        val (startInfo, endInfo) = v6_2.a(getStartCursorInfo(), getEndCursorInfo())
        val firstVisible = bookView.getFirstVisibleLine()
        val lastVisible = bookView.getLastVisibleLine()
        val margin = cursorMargin

        if (startInfo.line in firstVisible..lastVisible) {
            val adjusted = adjustRectForScroll(startInfo.line, startInfo.rect)
            val bounds = RectF(
                adjusted.left - margin,
                adjusted.top - margin,
                adjusted.left,
                adjusted.top
            ).let { rect ->
                Rect().also(rect::roundOut)
            }
            (startCursorDrawable.value as ReadCursorDrawable).bounds = bounds
            (startCursorDrawable.value as ReadCursorDrawable).draw(canvas)
        }

        if (endInfo.line in firstVisible..lastVisible) {
            val adjusted = adjustRectForScroll(endInfo.line, endInfo.rect)
            val bounds = RectF(
                adjusted.right,
                adjusted.bottom,
                adjusted.right + margin,
                adjusted.bottom + margin
            ).let { rect ->
                Rect().also(rect::roundOut)
            }
            (endCursorDrawable.value as ReadCursorDrawable).bounds = bounds
            (endCursorDrawable.value as ReadCursorDrawable).draw(canvas)
        }
    }

    fun drawSelection(canvas: Canvas) {
        val (startInfo, endInfo) = v6_2.a(getStartCursorInfo(), getEndCursorInfo())
        val startIndex = startInfo.index
        val startRect = startInfo.rect
        val endIndex = endInfo.index
        val endRect = endInfo.rect

        // The same character index at both ends: only that single character's rect is painted.
        if (startIndex == endIndex) {
            val adjusted = adjustRectForScroll(startInfo.line, startRect)
            canvas.drawRect(adjusted, ReadLayoutConfig.selectionPaint)
            return
        }

        val startLine = startInfo.line
        val endLine = endInfo.line

        // On a single line, the highlight runs from the start rect's left edge to the end rect's
        // right edge; since the scroll adjustment only moves rects vertically, the unadjusted
        // endRect.right is still correct.
        if (startLine == endLine) {
            val adjusted = adjustRectForScroll(startLine, startRect)
            canvas.drawRect(
                adjusted.left,
                adjusted.top,
                endRect.right,
                adjusted.bottom,
                ReadLayoutConfig.selectionPaint
            )
            return
        }

        // Clamped to visible lines so off-screen lines are not drawn; lines without a record are
        // skipped.
        val visibleStart = max(startLine, bookView.getFirstVisibleLine())
        val visibleEnd = min(endLine, bookView.getLastVisibleLine())

        for (line in visibleStart..visibleEnd) {
            val record = bookView.lineRecords.getOrNull(line) ?: continue
            val baseRect = record.showRect
            when (line) {
                // The start line is filled from the start character to the line's right edge, the
                // end line from the line's left edge to the end character, and the lines between
                // are filled whole.
                startLine -> {
                    val adjusted = adjustRectForScroll(startLine, startRect)
                    canvas.drawRect(
                        adjusted.left,
                        adjusted.top,
                        baseRect.right,
                        adjusted.bottom,
                        ReadLayoutConfig.selectionPaint
                    )
                }

                endLine -> {
                    val adjusted = adjustRectForScroll(endLine, endRect)
                    canvas.drawRect(
                        baseRect.left,
                        adjusted.top,
                        adjusted.right,
                        adjusted.bottom,
                        ReadLayoutConfig.selectionPaint
                    )
                }

                else -> {
                    canvas.drawRect(adjustRectForScroll(line, baseRect), ReadLayoutConfig.selectionPaint)
                }
            }
        }
    }

    fun getStartCursorInfo() = startCursorInfoHolder.value as TouchLine
    fun getEndCursorInfo() = endCursorInfoHolder.value as TouchLine
    fun getExtraInfo() = extraInfoHolder.value as TouchLine

    fun areCursorsVisible(): Boolean {
        return getStartCursorInfo().isValid() && getEndCursorInfo().isValid()
    }

    /**
     * Works on a copy, so the stored TouchLine and line rects keep layout coordinates. In scroll
     * mode no shift is applied. In page mode the shift is the value u6_2.c returns for lineOffsets
     * at the line's position relative to firstLineIndex.
     */
    fun adjustRectForScroll(line: Int, rect: RectF): RectF {
        val shifted = RectF(rect)
        val offset = if (ZSReadConfig.isScrollStatus()) {
            0f
        } else {
            u6_2.c(
                bookView.lineOffsets,
                line - bookView.firstLineIndex
            ).toFloat()
        }
        shifted.offset(0f, offset)
        return shifted
    }
    /**
     * Adds the page's translateY to the touch y. It builds top and bottom arrays for the
     * lineOffsets.size lines starting at firstLineIndex and passes them, with lineOffsets, to
     * u6_2.a, which yields the y value matched below.
     */
    fun findTextPosition(touchLine: TouchLine, x: Float, y: Float) {
        val firstVisible = bookView.getFirstVisibleLine()
        val lastVisible = bookView.getLastVisibleLine()
        val absoluteY = y + bookView.getPageState().translateY
        val layoutLineInfo = u6_2.a(
            absoluteY,
            IntArray(bookView.lineOffsets.size) { offset ->
                bookView.staticLayout.getLineTop(bookView.firstLineIndex + offset)
            },
            IntArray(bookView.lineOffsets.size) { offset ->
                bookView.staticLayout.getLineBottom(bookView.firstLineIndex + offset)
            },
            bookView.lineOffsets
        )

        // Each visible line's rect is widened by half the line spacing on both sides; for example,
        // spacing 12 accepts a y up to 6 px above or below the line's rect.
        val tolerance = bookView.lineSpacing / 2f
        val lineIndex = (firstVisible..lastVisible).firstOrNull { line ->
            val record = bookView.lineRecords.getOrNull(line) ?: return@firstOrNull false
            val rect = record.showRect
            layoutLineInfo in (rect.top - tolerance)..(rect.bottom + tolerance)
        } ?: -1

        val isScrollMode = ZSReadConfig.isScrollStatus()
        // When no visible line matches, only scroll mode falls back to getLineIndexForY; page mode
        // keeps -1.
        val resolvedLine = when {
            lineIndex >= 0 -> lineIndex
            isScrollMode -> bookView.getLineIndexForY(layoutLineInfo.toInt())
            else -> lineIndex
        }

        // The x is shifted left by half the content padding before the lookup; an unresolved line
        // gives index -1.
        val index = if (resolvedLine >= 0) {
            bookView.getOffsetAtX(resolvedLine, x - ReadLayoutConfig.contentPadding / 2)
        } else {
            -1
        }

        // Writes the result into the caller's TouchLine, so passing a cursor holder moves that
        // selection end directly.
        touchLine.line = resolvedLine
        touchLine.index = index
        bookView.updateTouchLineRect(touchLine, resolvedLine, index)
    }
}
