/*
 * Lays out one chapter's text with a CjkTextLayout, turns its lines into line records and
 * height-based pages, and draws the visible lines one character at a time together with
 * highlights, the selection and the listen guide. requestLayout is the entry point and must run
 * before the page queries give results. Under layoutLock it rebuilds staticLayout when a spacing
 * changed, then fills lineRecords, recomputes highlight rects, fills pageRecords, and sets
 * sourceHeight, offsetX and isLaidOut. In paged mode switchPage copies a page's line range into
 * the shared page state and sets lineOffsets. The drawing methods add lineOffsets to each line's
 * y, while in scroll mode draw works out the visible range from the scroll offset and empties
 * lineOffsets. Touch helpers turn coordinates into character offsets and move the start and end
 * cursors held by selectionHelper.
 */
package com.galletia.zsread.modules.book.wrap

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ReplacementSpan

import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_common.t6_2
import com.google.android.gms.internal.mlkit_common.u6_2
import com.google.android.gms.internal.mlkit_common.v6_2
import com.google.android.gms.internal.mlkit_common.x6_2
import com.google.android.gms.internal.mlkit_language_id_common.F2
import com.google.android.gms.internal.mlkit_language_id_common.z_2
import com.galletia.zsread.data.label.LabelStyle
import com.galletia.zsread.database.entity.BookBookmarkEntity
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ReaderLazyProviders
import com.galletia.zsread.modules.book.manager.ReadPageManager
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory
import com.galletia.zsread.modules.book.manager.WrapChaptersAction
import com.galletia.zsread.modules.theme.ThemeColorManager
import androidx.core.graphics.ColorUtils
import app.reader.model.ChapterContent
import app.reader.model.HighlightModel
import app.reader.model.HtmlLink
import app.reader.model.TouchLine
import app.span.CjkTextLayout
import app.ui2.ChineseConverter
import debuglog.DebugLogger

import java.util.concurrent.locks.ReentrantLock

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

import net.nightwhistler.htmlspanner.spans.ZSContentSpan
import net.nightwhistler.htmlspanner.spans.ZSImageSpan

/**
 * 章节正文排版：负责行记录、分页、横向居中偏移计算，以及正文、高亮与选区的绘制。
 *
 * @param chapterNo 章节编号
 * @param chapterId 章节唯一标识，也用于日志关联
 * @param text 章节文本（可携带 Span，如 [ZSImageSpan]、[ZSContentSpan]）
 * @param textPaint 排版与度量用画笔
 * @param visibleWidth 可视宽度
 * @param visibleHeight 可视高度（分页高度）
 * @param lineSpacing 行间距，变化后在 [requestLayout] 中重建排版器
 * @param paragraphSpacing 段落间距，语义同 [lineSpacing]
 */
class PageLayout(
    val chapterNo: Int, // 章节编号
    val chapterId: String, // 章节唯一标识
    val text: CharSequence, // 章节文本（可携带 Span）
    val textPaint: TextPaint, // 排版与度量用画笔
    var visibleWidth: Int, // 可视宽度
    var visibleHeight: Int, // 可视高度
    var lineSpacing: Int, // 行间距
    var paragraphSpacing: Int // 段落间距
) {

    // ========================================
    // 配置属性
    // ========================================

    /** 当前页在行偏移数组 [lineOffsets] 中对应的首行索引。 */
    var firstLineIndex = 0

    /** 内容高度（max(文本高度, 可视高度)），由 [requestLayout] 写入。 */
    var sourceHeight: Int = 0

    /** 横向居中偏移量，由 [computeOffsetX] 计算。 */
    var offsetX = 0f

    /** 是否已完成一次完整排版。 */
    @Volatile
    var isLaidOut = false

    var chapterContent: ChapterContent? = null

    /** 章节分段标识，为 null 时排版完成后上报章节真实页数。 */
    var segmentKey: String? = null

    // ========================================
    // 数据成员
    // ========================================

    /** 排版器当前使用的行间距。 */
    var lastLineSpacing: Int = lineSpacing

    /** 排版器当前使用的段落间距。 */
    var lastParagraphSpacing: Int = paragraphSpacing

    /** 底层排版引擎，负责实际的文本度量和行布局。 */
    var staticLayout: CjkTextLayout = createLayout()

    /** 保护 [staticLayout] 的读写并发。 */
    val layoutLock = ReentrantLock()

    /**
     * getPageState casts this lazy's value to LayoutController. That object holds the line range,
     * the page's top and bottom pixels, translateY, minDistance and the refresh threshold, and
     * switchPage, draw, drawPage and the visible-line queries all share it.
     */
    val scrollStateLazy = lazy(WrapChaptersAction(this, 2))

    /**
     * selectionHelper casts this lazy's value to ReaderController. It owns the start, end and
     * extra TouchLine cursors, which the touch methods overwrite through copyFrom and
     * resetTouchState invalidates.
     */
    val selectionHelperLazy = lazy(WrapChaptersAction(this, 3))

    /** 管理选区游标与手柄拖拽。 */
    val selectionHelper: ReaderController
        get() = selectionHelperLazy.value as ReaderController

    // ========== 常量 ==========

    val paddingTop = j4_2.a(2)
    /**
     * Together with paddingTop, this grows every filled highlight rect beyond its line rect: up by
     * paddingTop and down by paddingBottom. It applies in drawHighlightRects, the style 4 marker
     * and drawListenGuide, while line styles draw exactly on the rect bottom.
     */
    val paddingBottom = j4_2.a(1.5)

    // ========== 绘制默认值 ==========

    /** 绘制高亮矩形时复用的 RectF。 */
    val tempRect = RectF()

    /** 划线样式（style=3）虚线效果，懒加载。 */
    val dashEffectLazy = lazy(ReadBookLazyFactory(11))

    // ========== 行 / 页 记录数据源 ==========

    /** 所有行记录，按行号顺序排列，末尾附加一个空的哨兵行。 */
    val lineRecords = ArrayList<PageRows>()

    /** 所有页记录，按页号顺序排列。 */
    val pageRecords = ArrayList<PageIndex>()

    /** 当前页各行的纵向拉伸偏移（相对 [firstLineIndex]）。 */
    var lineOffsets = IntArray(0)

    // ────────── 高亮集合 ──────────

    val searchHighlights = LinkedHashSet<HighlightModel>()

    /** 需要计算行矩形并绘制的高亮。 */
    val highlightModels = LinkedHashSet<HighlightModel>()

    /** 以文字颜色方式绘制的高亮。 */
    val highlightLinesCache = LinkedHashSet<HighlightModel>()

    /** 当前选中的高亮 id，匹配时叠加选中样式。 */
    var keyword: String = ""

    /** 书签所在行集合。 */
    val bookmarkLines = LinkedHashSet<Int>()

    val pendingHighlights = LinkedHashSet<BookBookmarkEntity>()

    /**
     * drawUnderline is static and takes the layout as a parameter. Both drawHighlight (style 1)
     * and drawPage (a listen guide whose style is not 4) call it, and it reads that layout's
     * lineOffsets and firstLineIndex.
     */
    companion object {
        /**
         * 绘制下划线样式（style=1）的高亮。
         */
        @JvmStatic
        fun drawUnderline(layout: PageLayout, canvas: Canvas, model: HighlightModel) {
            // The paint is the shared one from ReadLayoutConfig, so style, colour and path effect
            // are all set here. Without this, a dash effect left on it by style 3 would carry over
            // into this solid line.
            val paint = ReadLayoutConfig.sharedPaint
            paint.style = Paint.Style.STROKE
            paint.color = model.color
            paint.pathEffect = null
            val rects = model.rects
            val startLine = model.lineStart
            // v6_2.b gets the rect count, the model's first line and the visible line bounds, and
            // the loop uses its first and last as an inclusive range of indexes into rects.
            val range = v6_2.b(rects.size, startLine, layout.getFirstVisibleLine(), layout.getLastVisibleLine())
            val bottoms = layout.getLineBottomsArray()
            for (index in range.first..range.last) {
                val rect = RectF(rects[index])
                // startLine + index is the line a rect would sit on if the model had one rect per
                // line. u6_2.b also gets the rect-bottom array and this rect's bottom, and its
                // result is taken as the rect's line.
                val line = u6_2.b(bottoms, rect.bottom, startLine + index)
                // lineOffsets only covers the current page, starting at firstLineIndex, so the
                // line is made relative before the lookup. The value u6_2.c returns moves the
                // copied rect down, and the model's stored rects are never changed.
                rect.offset(0f, u6_2.c(layout.lineOffsets, line - layout.firstLineIndex))
                // The stroke sits on the rect's bottom edge, which buildLineRecords already placed
                // above the line spacing and any paragraph spacing.
                val y = rect.bottom + 0f
                canvas.drawLine(rect.left, y, rect.right, y, ReadLayoutConfig.sharedPaint)
            }
        }
    }

    // ========================================
    // 查询
    // ========================================

    /**
     * 根据行内 X 坐标定位触点下的字符索引。
     *
     * @param lineIdx 行索引
     * @param x 行内 X 坐标
     * @return 字符索引
     */
    fun getOffsetAtX(lineIdx: Int, x: Float): Int {
        // Walks the line's runs from left to right, adding up x exactly as drawCharacterLine
        // advances runX. That way a hit test agrees with where each glyph was drawn.
        val layout: CjkTextLayout = staticLayout
        val chars: CharSequence = layout.text
        val lines = layout.lines
        val line = lines[lineIdx]
        val runs = layout.getRuns(lineIdx)
        val alignOffset = layout.getAlignOffset(lineIdx)
        val gapWidth = line.gapWidth
        val gapFlags = line.gapFlags
        // The starting x is the line's indent, padding and alignment offset. offsetX is not added
        // here, so x must already be in layout space.
        var runX = line.indent + line.padding + alignOffset
        // gapIdx counts drawn units, where each replacement run counts as one unit and each drawn
        // character as one. gapFlags[gapIdx] says whether gapWidth follows that unit, and an index
        // past the end of the array adds no gap.
        var gapIdx = 0
        for (textRun in runs) {
            val replacement = textRun.replacement
            var offset = textRun.start
            // A replacement run is hit as a whole and returns its first character. Example: runX
            // 10, run width 30 and a gap of 2 give a right edge of 42, so x = 41 returns
            // textRun.start and x = 42 moves on.
            if (replacement != null) {
                val gap = if (gapIdx < gapFlags.size && gapFlags[gapIdx]) gapWidth else 0f
                runX = runX + textRun.width + gap
                if (x < runX) return offset
                gapIdx++
                continue
            }
            while (offset < textRun.end) {
                // Characters for which z_2.a returns true take no width and use no gap slot, the
                // same as in drawCharacterLine.
                if (!z_2.a(chars, offset)) {
                    // Each character is measured on its own with the run's paint. Example: runX 0,
                    // width 16 and a gap of 2 give nextX 18, so x = 17 returns this offset and x =
                    // 18 goes on to the next character.
                    val charWidth = textRun.paint.measureText(chars, offset, offset + 1)
                    val nextX = runX + charWidth + (if (gapIdx < gapFlags.size && gapFlags[gapIdx]) gapWidth else 0f)
                    // A char is hit while x is left of its right edge (the gap after it included).
                    if (nextX > x) return offset
                    gapIdx++
                    runX = nextX
                }
                offset++
            }
        }
        // 超出行尾：返回行内最后一个可绘制字符
        val lastLine = lines[lineIdx]
        // Reached when x lies past every unit. The line's own [start, end) range is then scanned
        // for a fallback character.
        val start = lastLine.start
        val end = lastLine.end
        // An empty line returns its start clamped into the text, and 0 when the text is empty.
        // Example: start 120 in a 100-char text gives 99.
        if (start >= end) {
            return start.coerceIn(0, (chars.length - 1).coerceAtLeast(0))
        }
        // The last character that z_2.a does not flag wins. If every character is flagged, the
        // line's start is returned.
        var result = start
        for (i in start until end) {
            if (!z_2.a(chars, i)) result = i
        }
        return result
    }

    /**
     * 内容高度：已排版且可视高度有效时取 max(文本高度, 可视高度)。
     */
    fun getContentHeight(): Int {
        // This height uses the global ReadLayoutConfig.visibleHeight, not this instance's
        // visibleHeight, and treats sourceHeight > 0 as the sign of a finished layout. Example:
        // text 1800 and screen 2000 give 2000 after layout but 1800 before it.
        val textHeight = getTextHeight()
        val laidOut = sourceHeight > 0
        val screenHeight = ReadLayoutConfig.visibleHeight
        if (!laidOut || screenHeight <= 0) return textHeight
        return max(screenHeight, textHeight)
    }

    /**
     * 章节内容是否包含注释标记字符。
     */
    fun hasAnnotation(): Boolean {
        // This is the same marker character that buildPages, pageHasAnnotation, getAnnotationTop
        // and computeLineOffsets test for.
        return text.contains('\uFFF9')
    }

    /**
     * 获取当前页的行偏移；滚动模式返回空数组（无间距调整）。
     */
    fun getEffectiveLineOffsets(): IntArray {
        // Scroll mode never stretches lines, so the result is empty there. Paged mode returns
        // lineOffsets as switchPage last set it.
        if (ZSReadConfig.isScrollStatus()) return IntArray(0)
        return lineOffsets
    }

    /** 当前页各行的底部 Y 坐标。 */
    fun getLineBottoms(): IntArray {
        // There is one entry per lineOffsets entry, meaning the current page's lines from
        // firstLineIndex on, taken from staticLayout's bottoms rather than the line rects. The
        // result is empty whenever lineOffsets is empty, as in scroll mode.
        val count = lineOffsets.size
        val bottoms = IntArray(count)
        for (i in 0 until count) {
            val lineIndex = firstLineIndex + i
            bottoms[i] = staticLayout.getLineBottom(lineIndex)
        }
        return bottoms
    }

    /** 当前页各行的顶部 Y 坐标。 */
    fun getLineTops(): IntArray {
        // Same sizing as getLineBottoms, but with staticLayout's line tops.
        val count = lineOffsets.size
        val tops = IntArray(count)
        for (i in 0 until count) {
            val lineIndex = firstLineIndex + i
            tops[i] = staticLayout.getLineTop(lineIndex)
        }
        return tops
    }

    /**
     * 获取指定字符位置的图片 Span。
     *
     * @param index 字符索引
     * @return 该位置的 ZSImageSpan，没有则返回 null
     */
    fun getImageSpanAt(index: Int): ZSImageSpan? {
        // Only a Spanned text can carry image spans, so a negative or past-the-end index gives
        // null. getSpans over [index, index + 1) covers exactly that character, and the first span
        // found is returned.
        val seq = text
        if (seq is Spanned && index >= 0) {
            if (index > seq.lastIndex) return null
            val spans = seq.getSpans(index, index + 1, ZSImageSpan::class.java)
            return spans.firstOrNull()
        }
        return null
    }

    /**
     * 指定页是否包含注释行（章节含注释标记且该页有行含此标记）。
     */
    fun pageHasAnnotation(pageIndex: Int): Boolean {
        // Both conditions must hold, and only the line strings stored in page.lines are searched.
        // buildPages never adds placeholder lines there, so a marker only on such a line does not
        // count.
        val page = pageRecords.getOrNull(pageIndex) ?: return false
        val textHasAnnotation = text.contains('\uFFF9')
        val pageHas = page.lines.any { it.contains('\uFFF9') }
        return textHasAnnotation && pageHas
    }

    /**
     * 指定页的行范围内是否有书签。
     */
    fun pageHasBookmark(pageIndex: Int): Boolean {
        val page = pageRecords.getOrNull(pageIndex) ?: return false
        return bookmarkLines.any { page.lineStart <= it && it <= page.lineEnd }
    }

    /**
     * 最后一个注释行的顶部 Y 坐标；无注释时返回内容高度。
     */
    fun getAnnotationTop(): Int {
        // Without the marker anywhere in the text, the content height stands in for the top.
        if (!text.contains('\uFFF9')) return getContentHeight()
        // The scan runs from the last line backwards, so the first match is the last marked line.
        // Its top is clamped to at least 0.
        for (i in getLineCount() - 1 downTo 0) {
            if (getLineText(i).contains('\uFFF9')) {
                return staticLayout.getLineTop(i).coerceAtLeast(0)
            }
        }
        return getContentHeight()
    }

    /**
     * 按 id 查找内容 Span（如脚注），返回其所在页与文本。
     */
    fun findContentSpan(id: String): HtmlLink? {
        // Every ZSContentSpan over the whole text is scanned, and the first with a matching id
        // wins. The result carries the covered text, the footnote flag and the page from
        // getPageIndexForOffset, which is -1 when no page holds the span start, for example before
        // any page exists.
        val seq = text
        val spanned = seq as? Spanned ?: return null
        val spans = spanned.getSpans(0, seq.length, ZSContentSpan::class.java)
        if (spans.isNotEmpty()) {
            for (span in spans) {
                if (span.id == id) {
                    val footnote = span.isFootnote
                    val spanStart = spanned.getSpanStart(span)
                    val spanEnd = spanned.getSpanEnd(span)
                    val pageIndex = getPageIndexForOffset(spanStart)
                    return HtmlLink(id, seq.subSequence(spanStart, spanEnd).toString(), pageIndex, footnote)
                }
            }
        }
        return null
    }

    // ========================================
    // 排版
    // ========================================

    /**
     * 生成每行的行记录（起止字符、段首段尾、行矩形），末尾追加一个空的哨兵行。
     */
    fun buildLineRecords() {
        // Records are appended, so lineRecords must be empty first; requestLayout clears it.
        // Afterwards the list holds one record per engine line plus a sentinel.
        val count = getLineCount()
        var prevEndsWithNewline = true
        var i = 0
        while (i < count) {
            // Checked here and in buildPages and computeOffsetX, so an interrupt on the layout
            // thread stops the rebuild with an InterruptedException.
            checkInterrupted(i)
            val lineText = getLineText(i)
            // A line whose only character is '\n' is blank. Blank lines keep their paragraph
            // spacing inside the rect, as worked out below.
            val isBlankLine = lineText.length == 1 && lineText.lastOrNull() == '\n'
            val endsWithNewline = lineText.isNotEmpty() && lineText.lastOrNull() == '\n'
            val rect = RectF()
            val start = getLineStart(i)
            lineRecords.add(PageRows(i, 0, prevEndsWithNewline, endsWithNewline, start, getLineEnd(i), rect))
            val top = staticLayout.getLineTop(i)
            // 行矩形底部去掉行间距，段尾（非空行）再去掉段落间距
            val spacing = lineSpacing + (if (staticLayout.isParagraphEnd(i) && !isBlankLine) paragraphSpacing else 0)
            // The left edge is the x of the line's first character and the right edge is
            // getLineMax. Highlights, cursor rects and getLineBottomsArray all read these rects.
            rect.set(
                staticLayout.getPrimaryHorizontal(start),
                top.toFloat(),
                staticLayout.getLineMax(i),
                (top + (staticLayout.getLineBottom(i) - staticLayout.getLineTop(i)) - spacing).toFloat()
            )
            i++
            prevEndsWithNewline = endsWithNewline
        }
        // The sentinel's index equals the number of real lines, and it repeats the last real
        // line's start and end with an empty rect. With no real lines it would use 0 and 0, though
        // requestLayout returns before that case.
        lineRecords.add(
            PageRows(
                lineRecords.size, 0, true, prevEndsWithNewline,
                lineRecords.lastOrNull()?.staIndex ?: 0,
                lineRecords.lastOrNull()?.endIndex ?: 0,
                RectF()
            )
        )
    }

    /**
     * 按可视高度切页；注释行强制另起一页，占位行（含 \u25A8 且非注释）不计入页面。
     */
    fun buildPages() {
        // With a visibleHeight of 0 or below no pages are made. pageRecords then stays empty, and
        // page lookups return null or -1.
        if (visibleHeight > 0) {
            var page = PageIndex(pageRecords.size)
            page.staIndex = lineRecords.getOrNull(0)?.staIndex ?: 0
            page.endIndex = lineRecords.getOrNull(0)?.endIndex ?: 0
            pageRecords.add(page)
            val count = getLineCount()
            // pageTop is the layout y where the current page begins, and each usedHeight is
            // measured from it.
            var pageTop = 0
            for (i in 0 until count) {
                checkInterrupted(i)
                val top = staticLayout.getLineTop(i)
                val bottom = staticLayout.getLineBottom(i)
                val lineText = getLineText(i)
                val isAnnotation = lineText.contains('\uFFF9')
                val isPlaceholder = lineText.contains('\u25A8') && !lineText.contains('\uFFF9')
                // A placeholder line's own height is taken out of usedHeight, so it never forces a
                // break. Example: visibleHeight 1000, pageTop 0, a line from 980 to 1040 gives
                // 1040 and breaks, while a placeholder there gives 980 and does not.
                val usedHeight = bottom - pageTop - (if (isPlaceholder) bottom - top else 0)
                // && binds tighter than ||. A marked line opens a new page whenever the current
                // page already holds a line, so marked content never follows other lines on one
                // page.
                if (isAnnotation && page.lines.isNotEmpty() || usedHeight > visibleHeight) {
                    // The new page starts at this line. pageTop moves to its top, so later heights
                    // are measured from here.
                    page = PageIndex(pageRecords.size)
                    page.staIndex = lineRecords.getOrNull(i)?.staIndex ?: 0
                    page.endIndex = lineRecords.getOrNull(i)?.endIndex ?: 0
                    pageRecords.add(page)
                    page.lineStart = i
                    page.pageOffsetTop = top
                    pageTop = top
                }
                // A placeholder line does not extend the page's end, bottom, endIndex or text by
                // itself. A later normal line moves lineEnd past it anyway.
                if (!isPlaceholder) {
                    page.lineEnd = i
                    page.pageOffsetBottom = bottom
                    page.lines.add(lineText)
                    page.endIndex = lineRecords.getOrNull(i)?.endIndex ?: 0
                }
            }
            if (pageRecords.lastOrNull() != page) {
                pageRecords.add(page)
            }
        }
    }

    /** 重新计算所有高亮的行矩形。 */
    fun updateHighlightModels() {
        for (model in highlightModels) {
            updateHighlightRects(model)
        }
    }

    /**
     * 根据高亮的起止行与起止字符计算每行的高亮矩形。
     */
    fun updateHighlightRects(model: HighlightModel) {
        // startIndex and endIndex are character offsets, and lineStart and lineEnd are line
        // indexes. rects is rebuilt from scratch, and an inverted line range leaves it empty.
        val startOffset = model.startIndex
        val endOffset = model.endIndex
        val startLine = model.lineStart
        val endLine = model.lineEnd
        val rects = model.rects
        rects.clear()
        if (startLine > endLine) return
        // On a single line the rect runs from the left edge of the start character to the right
        // edge of the end character, so endIndex counts as inclusive. The vertical extent comes
        // from the line record's rect.
        if (startLine == endLine) {
            val record = lineRecords.getOrNull(startLine) ?: return
            val left = getCharHorizontalBounds(startOffset).first
            val right = getCharHorizontalBounds(endOffset).second
            rects.add(RectF(left, record.showRect.top, right, record.showRect.bottom))
            return
        }
        for (i in startLine..endLine) {
            val record = lineRecords.getOrNull(i) ?: continue
            val rect = RectF(record.showRect)
            if (i == startLine) {
                rect.left = getCharHorizontalBounds(startOffset).first
            } else if (i == endLine) {
                rect.right = getCharHorizontalBounds(endOffset).second
            }
            // Empty rects are dropped, so rects can hold fewer entries than lines. The drawing
            // code then uses u6_2.b to find each rect's line.
            if (!rect.isEmpty) {
                rects.add(rect)
            }
        }
    }

    /**
     * 重新排版：间距变化时重建排版器，然后重建行记录、高亮矩形、分页与横向偏移。
     */
    fun requestLayout() {
        // The timing also includes any wait for layoutLock.
        val t0 = SystemClock.uptimeMillis()
        // The lock is held for the whole rebuild. replaceColor only uses tryLock, so it skips its
        // work instead of changing run paints in the middle of a build.
        layoutLock.lock()
        try {
            // Only a change of lineSpacing or paragraphSpacing recreates staticLayout here. The
            // last values are stored so the next call compares against them.
            if (lastLineSpacing != lineSpacing || lastParagraphSpacing != paragraphSpacing) {
                staticLayout = createLayout()
                lastLineSpacing = lineSpacing
                lastParagraphSpacing = paragraphSpacing
            }

            // Clearing first means a zero-line layout leaves no stale records. That early return
            // keeps isLaidOut, sourceHeight and offsetX as they were, and still releases the lock
            // in finally.
            lineRecords.clear()
            pageRecords.clear()

            if (getLineCount() <= 0) return

            // The order is required. Highlight rects and pagination both read lineRecords, and the
            // first pass of updateHighlightModels runs while isLaidOut is still false, so those
            // rects use the getPrimaryHorizontal bounds.
            buildLineRecords()
            updateHighlightModels()
            buildPages()

            val textHeight = getTextHeight()
            val screenHeight = ReadLayoutConfig.visibleHeight
            // Example: text height 3200 with screen 2000 gives 3200, and text height 900 gives
            // 2000. With no screen height the text height is used as it is.
            sourceHeight = if (screenHeight > 0) max(screenHeight, textHeight) else textHeight

            // Only a layout without a segment key reports its page count to ReadPageManager for
            // the chapter.
            if (this.segmentKey == null) {
                ReadPageManager.setChapterRealPages(pageRecords.size, chapterId)
            }

            computeOffsetX()
            // This is set last, after every record is built. From then on getCharHorizontalBounds
            // switches to getCharBounds.
            isLaidOut = true
        } finally {
            layoutLock.unlock()
        }

        val cost = SystemClock.uptimeMillis() - t0
        // 仅记录耗时超过阈值的排版
        if (cost >= 80L) {
            // The log is written after the lock is released, and only for builds of 80 ms or more.
            m4.g(
                "ZSReadPerf",
                "requestLayout cost=${cost}ms thread=${Thread.currentThread().name} chapterNo=$chapterNo chapterId=$chapterId segmentKey=$segmentKey content=${text.length} lines=${getLineCount()} pages=${pageRecords.size} refreshHighlight=true"
            )
        }
    }

    /**
     * 切换到指定页，同步页状态、行偏移和阅读位置。
     *
     * @param pageIndex 页索引
     */
    fun switchPage(pageIndex: Int) {
        // An unknown page index changes nothing: neither the state, the offsets nor the position.
        val pageRecord = pageRecords.getOrNull(pageIndex) ?: return

        val state = getPageState()
        state.lineStart = pageRecords.getOrNull(pageIndex)?.lineStart ?: -1
        state.lineEnd = pageRecords.getOrNull(pageIndex)?.lineEnd ?: -1
        // The state takes the page's pixel top and bottom. translateY is set to the top, so
        // drawing shifts the canvas up by that amount and the page's first line lands at y 0.
        state.pageLineTop = staticLayout.getLineTop(state.lineStart)
        state.pageLineBottom = staticLayout.getLineBottom(state.lineEnd)
        state.translateY = state.pageLineTop
        // lineOffsets and firstLineIndex are assigned together, because every lookup into
        // lineOffsets subtracts firstLineIndex.
        lineOffsets = computeLineOffsets(
            pageIndex = pageIndex,
            startY = state.translateY,
            endY = state.pageLineBottom,
            firstLine = state.lineStart,
            lastLine = state.lineEnd,
        )
        firstLineIndex = state.lineStart

        // Position listeners receive the page's first character offset, and the scroll offset is
        // set to the page top.
        ReadPositionManager.postPageChanged(this, pageIndex, pageRecord.staIndex, true)
        ReadPositionManager.updateScrollOffset(this, getPageState().translateY.toFloat())
    }

    /**
     * 重置触控状态：取消任务并清空三条游标行。
     */
    fun resetTouchState() {
        // Cancels any pending update job, then marks the start, end and extra cursors invalid with
        // index and line -1 and an empty rect each.
        val h = selectionHelper
        h.updateJob?.cancel()
        val downLine = h.getStartCursorInfo()
        downLine.index = -1
        downLine.line = -1
        downLine.rect.setEmpty()
        val moveLine = h.getEndCursorInfo()
        moveLine.index = -1
        moveLine.line = -1
        moveLine.rect.setEmpty()
        val tempLine = h.getExtraInfo()
        tempLine.index = -1
        tempLine.line = -1
        tempLine.rect.setEmpty()
    }

    /** 当前首个可见行所在的页。 */
    fun getCurrentPage(): PageIndex? {
        // Picks the page whose inclusive line range holds the first visible line. In scroll mode
        // that line comes from translateY, in paged mode from the state's lineStart.
        if (pageRecords.isEmpty()) return null
        val firstLine = getFirstVisibleLine()
        return pageRecords.firstOrNull { it.lineStart <= firstLine && firstLine <= it.lineEnd }
    }

    /**
     * 滚动模式下按最后触点重新定位选区末端。
     */
    fun updateTouchHandles() {
        // Only in scroll mode with visible cursors: the stored touch point is hit-tested again
        // into the extra cursor, and a valid result replaces the end cursor.
        val h = selectionHelper
        if (ZSReadConfig.isScrollStatus() && h.areCursorsVisible()) {
            h.findTextPosition(h.getExtraInfo(), h.touchX, h.touchY)
            if (h.getExtraInfo().isValid()) {
                h.getEndCursorInfo().copyFrom(h.getExtraInfo())
            }
        }
    }

    /**
     * 将排版中使用 oldColor 的画笔替换为 newColor。
     *
     * @param oldColor 原颜色
     * @param newColor 新颜色
     */
    fun replaceColor(oldColor: Int, newColor: Int) {
        if (oldColor == newColor) return
        // If a layout holds the lock, the recolour is skipped entirely rather than waiting.
        if (!layoutLock.tryLock()) return
        try {
            if (getLineCount() <= 0) return
            val lines = staticLayout.lines
            // Each run's paint object is changed in place, and drawCharacterLine copies it at draw
            // time, so the new colour shows on the next draw.
            for (line in lines) {
                for (textRun in line.runs) {
                    val paint = textRun.paint
                    if (paint.color == oldColor) {
                        paint.color = newColor
                    }
                }
            }
        } finally {
            layoutLock.unlock()
        }
    }

    /** 按索引取页，索引超出范围时取最近的页。 */
    fun getPageAt(pageIndex: Int): PageIndex? {
        if (pageRecords.isEmpty()) return null
        // The index is clamped into range. Example: with 5 pages, -3 gives page 0 and 99 gives
        // page 4.
        return pageRecords[min(max(pageIndex, 0), pageRecords.lastIndex)]
    }

    /** 查找包含指定字符偏移的页。 */
    fun findPageForOffset(offset: Int): PageIndex? {
        val length = text.length
        // The offset is clamped into the text. A page matches when staIndex <= target < endIndex,
        // and endIndex also counts for the last page; the scan is linear and returns the first
        // match. Example: pages [0, 500) and [500, 980) send 500 to the second page, and 980
        // matches only because that page is last.
        val target = if (length <= 0) 0 else offset.coerceIn(0, length - 1)
        for ((index, page) in pageRecords.withIndex()) {
            val isLast = index == pageRecords.lastIndex
            if (page.staIndex <= target) {
                val end = page.endIndex
                if (target < end || isLast && target <= end) return page
            }
        }
        return null
    }

    /**
     * 计算分页模式下各行的纵向拉伸偏移，把页底剩余空白均摊到行间。
     * 少于 3 行、滚动模式、末页、含注释页或剩余空白超过可视高度 30% 时不做调整。
     *
     * @param pageIndex 页索引
     * @param startY 页起始 y 坐标
     * @param endY 页末尾 y 坐标
     * @param firstLine 首行索引
     * @param lastLine 末行索引
     * @return 每行的累计偏移
     */
    fun computeLineOffsets(
        pageIndex: Int,
        startY: Int,
        endY: Int,
        firstLine: Int,
        lastLine: Int,
    ): IntArray {
        // The list's size is the page's line count, lastLine - firstLine + 1, and so decides the
        // length of the result.
        val paragraphEnds = (firstLine..lastLine).map { i ->
            lineRecords.getOrNull(i)?.isParagraphEnd == true
        }

        // The page height used here is the global visible height, not this instance's
        // visibleHeight.
        val blankHeight = ReadLayoutConfig.visibleHeight

        val lastRect = lineRecords.getOrNull(lastLine)?.showRect
        // lineBottom is the last line's rect bottom, which already excludes spacing, passed
        // through F2.b. Without a record, or with an empty rect, endY is used.
        val lineBottom = if (lastRect != null && !lastRect.isEmpty) F2.b(lastRect.bottom) else endY
        // blankY is the free space below the last line's text plus one lineSpacing, capped at
        // endY. Example: height 2000, startY 1000, endY 2900, rect bottom 2870, spacing 10:
        // min(2900, 2880) - 1000 = 1880, so blankY is 120.
        val blankY = blankHeight - (min(endY, lineBottom + lineSpacing.coerceAtLeast(0)) - startY)
        val scrollMode = ZSReadConfig.isScrollStatus()
        val isLastPage = pageIndex == pageRecords.lastIndex
        val hasAnnotation = pageHasAnnotation(pageIndex)
        // remaining is the space below the page's real bottom. Example: height 2000 and a page
        // span of 1900 give 100.
        val remaining = blankHeight - (endY - startY)
        val size = paragraphEnds.size
        val empty = IntArray(size)

        // The integer form of the 30% test avoids floats. Example: 100 * 10 = 1000 is at most 2000
        // * 3 = 6000, so the page is stretched.
        if (size >= 3 && blankY > 0 && !scrollMode && !isLastPage && !hasAnnotation &&
            remaining >= 0 && remaining * 10 <= blankHeight * 3
        ) {
            val gapCount = size - 1
            val gaps = IntArray(gapCount)
            // Example: blankY 10 over 4 lines gives 3 gaps of 3 with a remainder of 1.
            val each = blankY / gapCount
            var extra = blankY % gapCount
            for (i in 0 until gapCount) {
                gaps[i] = each
            }
            // 余数从后往前逐个补到行间
            var index = size - 2
            while (index >= 0 && extra != 0) {
                gaps[index]++
                extra--
                index--
            }

            // The offsets add up the gaps, so the first line never moves and the last moves by the
            // whole blankY. For the example above they are [0, 3, 6, 10].
            val offsets = IntArray(size)
            for (i in 1 until size) {
                offsets[i] = offsets[i - 1] + gaps[i - 1]
            }
            return offsets
        }
        // Zeros, one per line, when the page is left unstretched. The array is empty when lastLine
        // is below firstLine.
        return empty
    }

    /**
     * 内容宽度小于可视宽度时返回居中所需的左偏移，否则为 0。
     */
    fun centerOffset(lineWidth: Float): Float {
        val maxWidth = visibleWidth.toFloat()
        // Example: visibleWidth 1080 and lineWidth 1000 give 40. A width under 1, or one at least
        // as wide as the view, gives 0.
        if (lineWidth >= 1f && lineWidth < maxWidth) {
            return (visibleWidth - lineWidth) / 2f
        }
        return 0f
    }

    /** 每 512 行检查一次线程中断，中断时抛出 [InterruptedException]。 */
    fun checkInterrupted(line: Int) {
        if ((line and 0x1ff) == 0 && Thread.currentThread().isInterrupted) {
            throw InterruptedException("layout interrupted at line=$line/${getLineCount()} chapterId=$chapterId")
        }
    }

    /**
     * 处理选区拖动：命中起止手柄时移动对应端，否则按触点所在行与游标行的相邻关系更新选区。
     *
     * @param x 触摸 X
     * @param y 触摸 Y
     * @param downX 按下时的 X：按下处命中的手柄是移动的一端
     * @param downY 按下时的 Y
     * @return true 表示选区已更新
     */
    fun handleTouchMove(x: Float, y: Float, downX: Float, downY: Float): Boolean {
        val h = selectionHelper
        // Only the centring offset is taken off x (the left margin stays, findTextPosition takes it
        // off).
        val rawX = x - offsetX
        // hitX and downY are used only to decide which handle the gesture began on. The current
        // point drives the new cursor position.
        val hitX = downX - offsetX
        // Without visible cursors there is no selection to move, and nothing changes.
        if (!h.areCursorsVisible()) return false

        // 起止手柄的命中区域
        val hitRects: Pair<RectF, RectF>? = if (!h.areCursorsVisible()) {
            null
        } else {
            // v6_2.a gets the start and end cursors, and the first and second of its pair are used
            // as the start-side and end-side handle.
            val ordered = v6_2.a(h.getStartCursorInfo(), h.getEndCursorInfo())
            // The rects as the handles are drawn (spread by lineOffsets), moved to y's space by the page's translateY.
            val (startRect, endRect) = listOf(ordered.first as TouchLine, ordered.second as TouchLine).map {
                h.adjustRectForScroll(it.line, it.rect).apply { offset(0f, -getPageState().translateY.toFloat()) }
            }
            // The start box sits up and left of the start rect's top-left corner, and the end box
            // down and right of the end rect's bottom-right. Example: left 100, top 200, size 40,
            // slop 10 give a start box of (50, 150) to (110, 210).
            val size = h.cursorMargin
            val slop = h.cursorMinGap
            // The rects' x is the layout's; the hit boxes are moved by the left margin to rawX's space.
            val left = startRect.left + ReadLayoutConfig.contentPadding / 2
            val top = startRect.top
            val startHit = RectF(left - size - slop, top - size - slop, left + slop, top + slop)
            val right = endRect.right + ReadLayoutConfig.contentPadding / 2
            val bottom = endRect.bottom
            val endHit = RectF(right - slop, bottom - slop, right + size + slop, bottom + size + slop)
            Pair(startHit, endHit)
        }

        if (hitRects != null) {
            val startHit = hitRects.first
            val endHit = hitRects.second
            // Testing the down point rather than the current one keeps the handle choice fixed for
            // the whole drag.
            val onStart = startHit.contains(hitX, downY)
            val onEnd = endHit.contains(hitX, downY)
            var cursorType: CursorType? = null
            if (onStart || onEnd) {
                cursorType = if (onStart && !onEnd) {
                    CursorType.START
                } else if (onEnd && !onStart) {
                    CursorType.END
                } else {
                    // 同时命中时取距离中心更近的手柄
                    val startDx = hitX - startHit.centerX()
                    val startDy = downY - startHit.centerY()
                    val endDx = hitX - endHit.centerX()
                    val endDy = downY - endHit.centerY()
                    // Squared distances are compared, and a tie goes to START.
                    if (startDy * startDy + startDx * startDx <= endDy * endDy + endDx * endDx) {
                        CursorType.START
                    } else {
                        CursorType.END
                    }
                }
            }
            if (cursorType != null) {
                // The current point is hit-tested into the extra cursor, and a miss leaves the
                // selection unchanged and returns false.
                h.findTextPosition(h.getExtraInfo(), rawX, y)
                if (!h.getExtraInfo().isValid()) return false
                val downLine = h.getStartCursorInfo()
                val moveLine = h.getEndCursorInfo()
                val tempLine = h.getExtraInfo()
                // After any handle drag, downLine holds the fixed end and moveLine the end that
                // follows the finger.
                val ordered = v6_2.a(downLine, moveLine)
                when (cursorType) {
                    CursorType.START -> {
                        // When the start handle belongs to downLine, the end cursor's value
                        // becomes the anchor in downLine and the touch moves into moveLine.
                        // Otherwise moveLine already is the start side and is simply replaced.
                        if (ordered.first === downLine) {
                            downLine.copyFrom(moveLine)
                            moveLine.copyFrom(tempLine)
                        } else {
                            moveLine.copyFrom(tempLine)
                        }
                    }

                    CursorType.END -> {
                        // This is the mirror of START. If downLine is the end side, it takes the
                        // old end as the anchor and moveLine takes the touch.
                        if (ordered.second === downLine) {
                            downLine.copyFrom(moveLine)
                            moveLine.copyFrom(tempLine)
                        } else {
                            moveLine.copyFrom(tempLine)
                        }
                    }
                }
                return true
            }
        }

        h.findTextPosition(h.getExtraInfo(), rawX, y)
        if (h.getStartCursorInfo().isValid() && h.getEndCursorInfo().isValid() && h.getExtraInfo().isValid()) {
            val downLine = h.getStartCursorInfo().line
            val tempLine = h.getExtraInfo().line
            if (downLine - 1 <= tempLine && tempLine <= downLine + 1) {
                h.getStartCursorInfo().copyFrom(h.getEndCursorInfo())
                h.getEndCursorInfo().copyFrom(h.getExtraInfo())
                return true
            }
            val moveLine = h.getEndCursorInfo().line
            val tempLine2 = h.getExtraInfo().line
            if (moveLine - 1 <= tempLine2 && tempLine2 <= moveLine + 1) {
                h.getEndCursorInfo().copyFrom(h.getExtraInfo())
                return true
            }
        }
        return false
    }

    /**
     * 根据左对齐且不含替换 Span 的行宽分布计算横向居中偏移 [offsetX]。
     */
    fun computeOffsetX() {
        // With no lines, offsetX is reset to 0 and nothing is logged.
        val count = getLineCount()
        var result = 0f
        if (count <= 0) {
            offsetX = 0f
            return
        }

        // A line counts as full once it reaches 85% of the view width. Example: 1080 gives 918.
        val targetWidth = visibleWidth * 0.85f

        // 收集每行的对齐方式、宽度和是否包含替换 Span
        val lineOptions = buildList {
            for (i in 0 until getLineCount()) {
                checkInterrupted(i)
                val alignment = staticLayout.lines[i].alignment
                val contentMax = staticLayout.getLineMax(i)
                val lineMax = staticLayout.getLineMax(i)
                val seq = text
                val spanned = seq as? Spanned
                val hasRepl = if (spanned != null) {
                    val ls = getLineStart(i)
                    val le = getLineEnd(i)
                    if (ls < le) {
                        // hasRepl is true when any ReplacementSpan overlaps the line's [start,
                        // end). An empty range is never counted.
                        spanned.getSpans(ls, le, ReplacementSpan::class.java).isNotEmpty()
                    } else {
                        false
                    }
                } else {
                    false
                }
                add(Pair(i, LineOffsetSample(alignment, contentMax, lineMax, hasRepl)))
            }
        }

        // 只取左对齐且无替换 Span 的正文行
        val alignedLines = lineOptions.filter { (_, s) ->
            s.alignment == Layout.Alignment.ALIGN_NORMAL && !s.hasReplacementSpan
        }

        // With no eligible line, result stays 0 and offsetX becomes 0.
        if (alignedLines.isNotEmpty()) {
            val widths = alignedLines.map { it.second.contentMax }.sorted()
            // The median is the upper middle for an even count. Example: [600, 900, 950, 1000]
            // gives 950.
            val median = widths[widths.size / 2]
            val fullCount = alignedLines.count { (_, s) -> s.contentMax >= targetWidth }
            val fullWidthRatio = fullCount.toFloat() / alignedLines.size

            // 多数行接近满宽，或行宽分布足够集中时才居中
            val value = if (fullWidthRatio >= 0.5f) {
                centerOffset(median)
            } else if (widths.size >= 3 && median >= 200f &&
                (widths.last() - widths.first()) / (if (median < 1f) 1f else median) <= 0.15f
            ) {
                centerOffset(median)
            } else {
                0f
            }

            // 防止最宽行偏移后超出可视宽度
            result = if (value > 0f) {
                if (widths.last() + value > visibleWidth) {
                    max(0f, visibleWidth - widths.last())
                } else {
                    value
                }
            } else {
                value
            }

            if (DebugLogger.isEnabled()) {
                val minWidth = widths.first()
                val maxWidth = widths.last()
                // p25 and p75 are read at indexes size / 4 and size * 3 / 4 of the sorted widths.
                // They appear only in this log.
                val p25 = widths[widths.size / 4]
                val p75 = widths[widths.size * 3 / 4]
                val spread = (widths.last() - widths.first()) / (if (median < 1f) 1f else median)
                val message = "[OFFSET] computeOffsetX DECISION median=$median fullWidthRatio=$fullWidthRatio spread=$spread samples=${widths.size} min=$minWidth p25=$p25 p75=$p75 max=$maxWidth threshold=$targetWidth result=$value clamped=$result"
                DebugLogger.printToLogcat(3, "ZSLayout", message)
                DebugLogger.logToFile("ZSLayout", "debug", message)
            }
        }

        offsetX = result

        if (DebugLogger.isEnabled()) {
            val message = "[OFFSET] computeOffsetX chapterId=$chapterId visibleWidth=$visibleWidth offsetX=$offsetX textLineCount=${alignedLines.size}/${getLineCount()}"
            DebugLogger.printToLogcat(3, "ZSLayout", message)
            DebugLogger.logToFile("ZSLayout", "debug", message)
        }

        // 打印前 8 行的诊断信息
        if (DebugLogger.isEnabled()) {
            // Per-line diagnostics cover at most the first 8 lines, including lines that were left
            // out of the sample.
            val limit = min(8, lineOptions.size)
            for (i in 0 until limit) {
                val (index, s) = lineOptions[i]
                if (DebugLogger.isEnabled()) {
                    val lineText = getLineText(index).take(12)
                    val message = "[OFFSET]   line[$index]: align=${s.alignment} contentMax=${s.contentMax} lineMax=${s.lineMax} repl=${s.hasReplacementSpan} text=$lineText"
                    DebugLogger.printToLogcat(3, "ZSLayout", message)
                    DebugLogger.logToFile("ZSLayout", "debug", message)
                }
            }
        }
    }

    /** 各行矩形的底部坐标。 */
    fun getLineBottomsArray(): FloatArray {
        // The result is capped by lineRecords.size, so before any records exist it is empty, and
        // the sentinel is never included. The values are line-rect bottoms, not staticLayout
        // bottoms.
        var count = getLineCount()
        val size = lineRecords.size
        if (count > size) count = size
        return FloatArray(count) { lineRecords[it].showRect.bottom }
    }

    /**
     * 创建底层排版引擎。
     *
     * @return 就绪的 [CjkTextLayout] 实例
     */
    fun createLayout(): CjkTextLayout {
        // createLayout also runs from the staticLayout field initialiser. At that point only
        // constructor properties and fields declared above staticLayout exist, and it reads only
        // constructor properties.
        var useCjkLineBreak = false
        try {
            // If reading the setting throws, the layout is built with the flag false.
            useCjkLineBreak = ZSReadConfig.cjkLineBreakOptimization
        } catch (e: Exception) {
            // 读取配置失败时不启用断行优化
        }

        if (DebugLogger.isEnabled()) {
            val message = "[BUILD] createLayout chapterNo=$chapterNo chapterId=$chapterId visibleW=$visibleWidth visibleH=$visibleHeight optimize=$useCjkLineBreak"
            DebugLogger.printToLogcat(3, "ZSLayout", message)
            DebugLogger.logToFile("ZSLayout", "debug", message)
        }

        // The same flag is passed for both of the last two CjkTextLayout arguments.
        return CjkTextLayout(
            text,
            textPaint,
            visibleWidth,
            lineSpacing.toFloat(),
            paragraphSpacing,
            useCjkLineBreak,
            useCjkLineBreak,
        )
    }

    // ========================================
    // 绘制
    // ========================================

    /**
     * 绘制入口：滚动模式下先按当前滚动位置刷新页状态，再绘制页面。
     */
    fun draw(canvas: Canvas) {
        if (ZSReadConfig.isScrollStatus()) {
            // translateY is this layout's top relative to the scroll position. A layout that is
            // neither current, previous nor next is placed a full visible height away.
            var top = ReadLayoutConfig.visibleHeight.toFloat()
            val current = ReadPageManager2.currentLayout
            if (current != null) {
                if (current == this) {
                    top = ReadPositionManager.scrollOffset.toFloat()
                } else if (ReadPageManager2.prevLayout == this) {
                    // Example: scrollOffset 300. A previous layout 4000 high gets 4300, and a next
                    // layout after a 5000-high current one gets -4700.
                    top = (ReadPositionManager.scrollOffset + getContentHeight()).toFloat()
                } else if (ReadPageManager2.nextLayout == this) {
                    top = (ReadPositionManager.scrollOffset - current.getContentHeight()).toFloat()
                }
            }
            getPageState().translateY = top.toInt()
            if (pageRecords.isNotEmpty()) {
                val state = getPageState()
                // 首次或滚动距离超过阈值时刷新可见行范围
                val needsRefresh = state.lineStart == 0 && state.lineEnd == 0 ||
                        abs(state.minDistance - state.translateY) > (state.cache.value as Int)
                if (needsRefresh) {
                    state.minDistance = state.translateY
                }
                if (needsRefresh) {
                    // The visible range, its pixel bounds and the posted page all come from the
                    // first visible line at the new translateY.
                    state.lineStart = getFirstVisibleLine()
                    state.lineEnd = getLastVisibleLine()
                    state.pageLineTop = staticLayout.getLineTop(state.lineStart)
                    state.pageLineBottom = staticLayout.getLineBottom(state.lineEnd)
                    val firstLine = state.lineStart
                    val page = pageRecords.firstOrNull { it.lineStart <= firstLine && firstLine <= it.lineEnd }
                    if (page != null) {
                        ReadPositionManager.postPageChanged(this, page.index, page.staIndex, true)
                    }
                }
            }
            // Scroll mode always draws without stretch, so every lineOffsets lookup during this
            // draw sees an empty array.
            lineOffsets = IntArray(0)
        }
        val offsetY = getPageState().translateY.toFloat()
        val state = getPageState()
        // The page index comes from ReadPositionManager, not from this layout, and the page height
        // from the state's top and bottom.
        drawPage(canvas, offsetY, state.pageLineBottom - state.pageLineTop, ReadPositionManager.pageIndex)
    }

    /**
     * 绘制一页：高亮背景、选区、正文文字以及听书引导。
     *
     * @param canvas 画布
     * @param y0 页顶部在文档中的 Y 坐标
     * @param pageHeight 页高度
     * @param pageIndex 页索引
     */
    fun drawPage(canvas: Canvas, y0: Float, pageHeight: Int, pageIndex: Int) {
        val cache = highlightLinesCache
        val models = highlightModels
        val save = canvas.save()
        try {
            val state = getPageState()
            // A negative line bound draws nothing. The finally block still restores the canvas.
            if (state.lineStart < 0 || state.lineEnd < 0) return

            // Moving the canvas up by y0 puts layout y0 at the top of the view. pageBottom is the
            // layout y of the page's bottom edge.
            val y = -y0
            val pageBottom = pageHeight + y0

            val hasAnnotation = pageHasAnnotation(pageIndex)
            val currentOffsetX = offsetX
            // Pages with the marker character are drawn without the horizontal centring offset.
            val offsetHorizontal = if (hasAnnotation) 0f else currentOffsetX

            t6_2.d = pageIndex
            t6_2.c = hasAnnotation
            t6_2.a = currentOffsetX
            t6_2.b = offsetHorizontal
            t6_2.e = y

            canvas.translate(0f, y)
            canvas.translate(offsetHorizontal, 0f)

            // Only models whose line range overlaps the visible lines are drawn. The focused
            // model, whose non-empty id equals keyword, also gets border-colour fill rects after
            // its own style.
            if (models.isNotEmpty()) {
                val firstVisibleLine = getFirstVisibleLine()
                val lastVisibleLine = getLastVisibleLine()
                for (model in models) {
                    val startIndex = model.lineStart
                    val keywordId = model.id
                    val endIndex = model.lineEnd
                    val isIntersects = startIndex <= endIndex &&
                            firstVisibleLine <= lastVisibleLine &&
                            endIndex >= firstVisibleLine &&
                            lastVisibleLine >= startIndex
                    if (isIntersects) {
                        val isKeyword = keywordId == keyword && keywordId.length > 0
                        drawHighlight(canvas, model)
                        if (isKeyword) {
                            val paint = ReadLayoutConfig.sharedPaint
                            paint.style = Paint.Style.FILL
                            paint.color = ThemeColorManager.borderColor
                            paint.pathEffect = null
                            drawHighlightRects(canvas, model)
                        }
                    }
                }
            }
            // Cached highlights only draw a border-colour background when focused. Their text
            // colour is applied in drawTextLines.
            if (cache.isNotEmpty()) {
                val firstVisibleLine = getFirstVisibleLine()
                val lastVisibleLine = getLastVisibleLine()
                for (model in cache) {
                    if (model.id == keyword && model.id.length > 0) {
                        val startIndex = model.lineStart
                        val endIndex = model.lineEnd
                        val isIntersects = startIndex <= endIndex &&
                                firstVisibleLine <= lastVisibleLine &&
                                endIndex >= firstVisibleLine &&
                                lastVisibleLine >= startIndex
                        if (isIntersects) {
                            val paint = ReadLayoutConfig.sharedPaint
                            paint.style = Paint.Style.FILL
                            paint.color = ThemeColorManager.borderColor
                            paint.pathEffect = null
                            drawHighlightRects(canvas, model)
                        }
                    }
                }
            }

            if (selectionHelper.areCursorsVisible()) {
                selectionHelper.drawCursors(canvas)
            }

            // Paged pages without the marker are clipped vertically to y0 to pageBottom in layout
            // space. The clip is the page rect's width shifted by the content rect's left edge, so
            // the cursors drawn above are not clipped.
            if (!ZSReadConfig.isScrollStatus() && !pageHasAnnotation(pageIndex)) {
                val left = 0f - ReadLayoutConfig.contentRect.left
                canvas.clipRect(left, y0, ReadLayoutConfig.pageRect.width() + left, pageBottom)
            }

            // 听书引导（style=4）在文字下方绘制
            val listenOn = ReadPageManager2.isViewReady()
            val listenId = ReadPageManager2.highlightState?.id
            val listening = listenOn || listenId == "listen_guide"
            if (listening) {
                val guide = ReadPageManager2.highlightState
                // The guide must belong to this chapter, with showText equal to chapterNo as a
                // string, and have a non-zero colour.
                if (guide != null && guide.showText == chapterNo.toString() && guide.color != 0 && guide.style == 4) {
                    drawListenGuide(canvas, guide)
                }
            }

            drawTextLines(canvas, pageIndex)

            // 选中的线型高亮叠加在文字之上
            if (keyword.length > 0 && models.isNotEmpty()) {
                val firstVisibleLine = getFirstVisibleLine()
                val lastVisibleLine = getLastVisibleLine()
                for (model in models) {
                    if (model.id == keyword) {
                        val startIndex = model.lineStart
                        val endIndex = model.lineEnd
                        val isIntersects = startIndex <= endIndex &&
                                firstVisibleLine <= lastVisibleLine &&
                                endIndex >= firstVisibleLine &&
                                lastVisibleLine >= startIndex
                        if (isIntersects) {
                            val style = model.style
                            // Styles other than 1 to 3 are skipped here, so a focused style 4
                            // marker stays beneath the text.
                            if (style != 1 && style != 2 && style != 3) {
                                continue
                            }
                            drawHighlight(canvas, model)
                        }
                    }
                }
            }

            // 其它样式的听书引导在文字之上绘制
            val listenOnAfter = ReadPageManager2.isViewReady()
            val listenIdAfter = ReadPageManager2.highlightState?.id
            if (listenOnAfter || listenIdAfter == "listen_guide") {
                val guide = ReadPageManager2.highlightState
                if (guide != null && guide.showText == chapterNo.toString() && guide.color != 0 && guide.style != 4) {
                    // Any guide style other than 4 is drawn as a plain underline.
                    drawUnderline(this, canvas, guide)
                }
            }
        } finally {
            // Restoring to the saved count undoes both translations and the clip, even after the
            // early return.
            canvas.restoreToCount(save)
        }
    }

    /** 以填充矩形绘制高亮的每一行（画笔由调用方设置）。 */
    fun drawHighlightRects(canvas: Canvas, model: HighlightModel) {
        val rects = model.rects
        val startLine = model.lineStart
        // The rects are mapped to lines and shifted exactly as in drawUnderline, and the paint
        // comes set up by the caller.
        val range = v6_2.b(rects.size, startLine, getFirstVisibleLine(), getLastVisibleLine())
        val bottoms = getLineBottomsArray()
        for (index in range.first..range.last) {
            val rect = RectF(rects[index])
            val line = u6_2.b(bottoms, rect.bottom, startLine + index)
            rect.offset(0f, u6_2.c(lineOffsets, line - firstLineIndex))
            // The shifted copy is grown by paddingTop and paddingBottom in tempRect. The model's
            // rects are left unchanged.
            tempRect.set(rect)
            tempRect.top -= paddingTop.toFloat()
            tempRect.bottom += paddingBottom.toFloat()
            canvas.drawRect(tempRect, ReadLayoutConfig.sharedPaint)
        }
    }

    /**
     * 按样式绘制高亮：1 下划线、2 波浪线、3 虚线、4 马克笔。
     */
    fun drawHighlight(canvas: Canvas, model: HighlightModel) {
        val style = model.style
        val rects = model.rects
        val startLine = model.lineStart
        // Style values other than 1 to 4 draw nothing.
        when (style) {
            1 -> drawUnderline(this, canvas, model)

            2 -> {
                val paint = ReadLayoutConfig.sharedPaint
                paint.style = Paint.Style.STROKE
                paint.color = model.color
                paint.pathEffect = null
                val range = v6_2.b(rects.size, startLine, getFirstVisibleLine(), getLastVisibleLine())
                val bottoms = getLineBottomsArray()
                for (index in range.first..range.last) {
                    val rect = RectF(rects[index])
                    val line = u6_2.b(bottoms, rect.bottom, startLine + index)
                    rect.offset(0f, u6_2.c(lineOffsets, line - firstLineIndex))
                    val painter = (ReaderLazyProviders.wrapperLazy.value as ReadCursorPaths)
                    val left = rect.left
                    val bottom = rect.bottom
                    val width = rect.width()
                    // 按行宽截取波浪路径并移到行底
                    val scale = width / x6_2.a()
                    val path = painter.path
                    path.reset()
                    painter.pathMeasure.getSegment(0f, painter.pathLength * scale, path, true)
                    path.offset(left, bottom)
                    // painter and drawer read the same lazy value, so drawPath is the segment just
                    // built, drawn with that object's linePaint rather than the shared paint.
                    val drawer = (ReaderLazyProviders.wrapperLazy.value as ReadCursorPaths)
                    val drawPath = drawer.path
                    if (!drawPath.isEmpty) {
                        canvas.drawPath(drawPath, drawer.linePaint)
                    }
                }
            }

            3 -> {
                val paint = ReadLayoutConfig.sharedPaint
                paint.style = Paint.Style.STROKE
                paint.color = model.color
                // The dash effect stays on the shared paint after this. Every other user of the
                // paint here resets pathEffect first.
                paint.pathEffect = dashEffectLazy.value as DashPathEffect
                val range = v6_2.b(rects.size, startLine, getFirstVisibleLine(), getLastVisibleLine())
                val bottoms = getLineBottomsArray()
                for (index in range.first..range.last) {
                    val rect = RectF(rects[index])
                    val line = u6_2.b(bottoms, rect.bottom, startLine + index)
                    rect.offset(0f, u6_2.c(lineOffsets, line - firstLineIndex))
                    canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, ReadLayoutConfig.sharedPaint)
                }
            }

            4 -> {
                val color = model.color
                // The fill takes alpha 80 of 255, about 31%, and a colour of 0 falls back to
                // LabelStyle.NORMAL_COLOR.
                val fillColor = ColorUtils.setAlphaComponent(if (color == 0) LabelStyle.NORMAL_COLOR else color, 80)
                val paint = ReadLayoutConfig.sharedPaint
                paint.style = Paint.Style.FILL
                paint.color = fillColor
                paint.pathEffect = null
                val range = v6_2.b(rects.size, startLine, getFirstVisibleLine(), getLastVisibleLine())
                val bottoms = getLineBottomsArray()
                for (index in range.first..range.last) {
                    val rect = RectF(rects[index])
                    val line = u6_2.b(bottoms, rect.bottom, startLine + index)
                    rect.offset(0f, u6_2.c(lineOffsets, line - firstLineIndex))
                    tempRect.set(rect)
                    tempRect.top -= paddingTop.toFloat()
                    tempRect.bottom += paddingBottom.toFloat()
                    // 每行笔触的首尾样式随机选取一次后按 id_行 缓存，保证重绘稳定
                    val tag = model.id + "_" + index
                    // The key uses the rect index, not the line number. The chosen styles stay in
                    // BrushStyle's maps for later draws.
                    val tailIndex = BrushStyle.tailStyles.getOrPut(tag) { Random.nextInt(BrushStyle.entries.size) }
                    val headIndex = BrushStyle.headStyles.getOrPut(tag) { Random.nextInt(BrushStyle.entries.size) }
                    val entries = BrushStyle.entries
                    // An index out of range falls back to the first entry. Head and tail are drawn
                    // before the body rect.
                    val head = entries.getOrNull(headIndex) ?: entries.first()
                    head.drawHead(canvas, tempRect, fillColor)
                    val tail = entries.getOrNull(tailIndex) ?: entries.first()
                    tail.drawTail(canvas, tempRect, fillColor)
                    canvas.drawRect(tempRect, ReadLayoutConfig.sharedPaint)
                }
            }
        }
    }

    /** 绘制听书引导的填充矩形。 */
    fun drawListenGuide(canvas: Canvas, model: HighlightModel) {
        val color = model.color
        // Unlike the style 4 marker, the colour keeps its own alpha.
        val fillColor = if (color == 0) LabelStyle.NORMAL_COLOR else color
        val paint = ReadLayoutConfig.sharedPaint
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        paint.pathEffect = null
        // Every rect is drawn with no visible-range filter. Rect i is treated as line lineStart +
        // i for the lineOffsets lookup.
        model.rects.forEachIndexed { index, rect ->
            tempRect.set(rect)
            tempRect.offset(0f, u6_2.c(lineOffsets, model.lineStart + index - firstLineIndex))
            tempRect.top -= paddingTop.toFloat()
            tempRect.bottom += paddingBottom.toFloat()
            canvas.drawRect(tempRect, ReadLayoutConfig.sharedPaint)
        }
    }

    /**
     * 在临时切换的行偏移下绘制指定页（分页模式），绘制后恢复原状态。
     */
    fun drawPageAt(canvas: Canvas, pageIndex: Int) {
        // An index outside pageRecords draws nothing.
        if (pageIndex < 0 || pageIndex > pageRecords.lastIndex) return
        val page = pageRecords[pageIndex]
        val top = staticLayout.getLineTop(page.lineStart)
        var bottom = staticLayout.getLineBottom(page.lineEnd)
        val offsets = if (ZSReadConfig.isScrollStatus()) {
            IntArray(0)
        } else {
            computeLineOffsets(pageIndex, top, bottom, page.lineStart, page.lineEnd)
        }
        // The page's offsets and first line are swapped in only for this draw and restored in
        // finally, so the current page's state is unchanged afterwards.
        val savedOffsets = lineOffsets
        val savedFirstLine = firstLineIndex
        lineOffsets = offsets
        firstLineIndex = page.lineStart
        val screenHeight = ReadLayoutConfig.visibleHeight
        // 有拉伸时页面铺满可视高度
        for (offset in offsets) {
            if (offset != 0) {
                bottom = top + screenHeight
                break
            }
        }
        try {
            // The text drawn comes from this pageIndex, while highlight visibility and the
            // early-return check still use the shared page state's line range.
            drawPage(canvas, top.toFloat(), bottom - top, pageIndex)
        } finally {
            lineOffsets = savedOffsets
            firstLineIndex = savedFirstLine
        }
    }

    /** 按当前偏移绘制选区。 */
    fun drawSelectionLayer(canvas: Canvas) {
        val save = canvas.save()
        try {
            val top = getPageState().translateY.toFloat()
            // This is the same transform drawPage uses, except that drawPage leaves out offsetX on
            // pages with the marker.
            canvas.translate(offsetX, -top)
            selectionHelper.drawSelection(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /**
     * 逐字绘制页内可见行的正文，高亮范围内的字符使用高亮文字颜色。
     */
    fun drawTextLines(
        canvas: Canvas,
        pageIndex: Int
    ) {
        // Scroll mode draws the lines visible at translateY. Paged mode draws the page's stored
        // range, and nothing for an unknown index.
        val lineRange = if (ZSReadConfig.isScrollStatus()) {
            IntRange(getFirstVisibleLine(), getLastVisibleLine())
        } else {
            val page = pageRecords.getOrNull(pageIndex) ?: return
            IntRange(page.lineStart, page.lineEnd)
        }

        // The range is clamped to existing lines, and an empty result draws nothing.
        val firstLine = lineRange.first.coerceAtLeast(0)
        val lastLine = lineRange.last.coerceAtMost(getLineCount() - 1)
        if (firstLine > lastLine) return

        // Every cached range colours its characters whether focused or not, while among
        // highlightModels only the focused one does. IntRange includes endIndex.
        val modelRanges: List<IntRange> = highlightLinesCache.map { IntRange(it.startIndex, it.endIndex) }
        val cachedRange = highlightLinesCache.firstOrNull { it.id.length > 0 && it.id == keyword }
            ?.let { IntRange(it.startIndex, it.endIndex) }
        val modelRange = highlightModels.firstOrNull { it.id.length > 0 && it.id == keyword }
            ?.let { IntRange(it.startIndex, it.endIndex) }
        val currentRange = cachedRange ?: modelRange

        // With nothing to colour, a constant-null lambda lets each character use its run paint.
        val colorOf: (Int) -> Int? = if (modelRanges.isEmpty() && currentRange == null) {
            { null }
        } else {
            val activeTextColor = ThemeColorManager.statusBarColor
            { charIndex ->
                when {
                    modelRanges.any { charIndex in it } -> activeTextColor
                    currentRange != null && charIndex in currentRange -> activeTextColor
                    else -> null
                }
            }
        }

        for (line in firstLine..lastLine) {
            // Each line is shifted by its lineOffsets entry relative to firstLineIndex, matching
            // the highlight shifts. An empty array is handed to u6_2.c as it is.
            val dy = u6_2.c(lineOffsets, line - firstLineIndex)
            canvas.save()
            canvas.translate(0f, dy)
            drawCharacterLine(canvas, line, colorOf)
            canvas.restore()
        }
    }

    /**
     * 将一行的文字逐字绘制到画布上，替换 Span 直接调用其 draw。
     *
     * @param canvas 绘制画布
     * @param lineIdx 行索引
     * @param colorOf 按字符索引返回覆盖颜色，null 表示使用原画笔
     */
    private fun drawCharacterLine(
        canvas: Canvas,
        lineIdx: Int,
        colorOf: (Int) -> Int?
    ) {
        val cjkLayout = staticLayout
        val chars = cjkLayout.text
        // The converter mode is read once per line. The map is fetched for each character below.
        val mode = ChineseConverter.chineseEnvMode
        val lines = cjkLayout.lines
        val line = lines[lineIdx]
        val runs = cjkLayout.getRuns(lineIdx)
        // 基线 = 行顶 - 行内最小 ascent
        var minAscent = 0
        // Ascents are negative, so min keeps the tallest. Example: a text ascent of -40 and a
        // replacement ascent of -60 put the baseline 60 below the line top.
        for (textRun in runs) {
            minAscent = min(minAscent, textRun.paint.fontMetricsInt.ascent)
            if (textRun.replacement != null) {
                minAscent = min(minAscent, textRun.replacementAscent)
            }
        }
        val baseY = line.top - minAscent
        val bottomLine = lines[lineIdx]
        val spacing = if (cjkLayout.isParagraphEnd(lineIdx)) cjkLayout.paragraphSpacing else 0
        // The bottom passed to replacement spans leaves out paragraph spacing and line spacing
        // (through F2.b), like the line rects.
        val bottom = bottomLine.bottom - spacing - F2.b(cjkLayout.lineSpacing)
        val alignOffset = cjkLayout.getAlignOffset(lineIdx)
        val gaps = line.gapWidth
        val gapFlags = line.gapFlags
        // The start x and the gap handling match getOffsetAtX, so hit tests line up with these
        // glyphs.
        var runX = line.indent + line.padding + alignOffset
        var gapIdx = 0

        for (textRun in runs) {
            val painter = textRun.paint
            // Each run gets its own copy of the paint, so setting a highlight colour on it leaves
            // the run's shared paint alone.
            val charaPaint = TextPaint(painter)
            charaPaint.set(painter)
            charaPaint.textSize = painter.textSize
            val repl = textRun.replacement
            if (repl != null) {
                // The span gets the line top, the baseline and the trimmed bottom, and counts as
                // one unit for the gap flags.
                repl.draw(
                    canvas,
                    cjkLayout.text,
                    textRun.start,
                    textRun.end,
                    runX,
                    line.top,
                    baseY,
                    bottom,
                    textRun.paint
                )
                runX += textRun.width
                if (gapIdx < gapFlags.size && gapFlags[gapIdx]) runX += gaps
                gapIdx++
                continue
            }
            var offset = textRun.start
            while (offset < textRun.end) {
                // Flagged characters are neither drawn nor advanced over, and use no gap slot.
                if (z_2.a(chars, offset)) {
                    offset++
                    continue
                }
                val color = colorOf(offset)
                val drawPaint: TextPaint = if (color != null) {
                    charaPaint.color = color
                    charaPaint
                } else {
                    painter
                }
                var ch = chars[offset]
                // The converter can swap the drawn character, but the advance below still measures
                // the original. Spacing therefore follows the layout, not the shown glyph.
                val map = ChineseConverter.getConverterMap(mode)
                if (map != null) {
                    val mapped = map[ch]
                    if (mapped != null) ch = mapped
                }
                // The character goes through the layout's one-char buffer, so drawText needs no
                // new String for each glyph.
                cjkLayout.charBuffer[0] = ch
                val index = offset
                canvas.drawText(cjkLayout.charBuffer, 0, 1, runX, baseY.toFloat(), drawPaint)
                offset = index + 1
                runX = painter.measureText(chars, index, offset) + runX
                if (gapIdx < gapFlags.size && gapFlags[gapIdx]) runX += gaps
                gapIdx++
            }
        }
    }

    // ========================================
    // 索引查询
    // ========================================

    /** 包含指定字符偏移的页索引，未找到返回 -1。 */
    fun getPageIndexForOffset(offset: Int): Int {
        val length = text.length
        // The matching is the same as in findPageForOffset, but the page's index is returned, or
        // -1.
        val target = if (length <= 0) 0 else offset.coerceIn(0, length - 1)
        for ((index, page) in pageRecords.withIndex()) {
            val isLast = index == pageRecords.lastIndex
            if (page.staIndex <= target) {
                val end = page.endIndex
                if (target < end || isLast && target <= end) return page.index
            }
        }
        return -1
    }

    /** 当前页首个可见行索引。 */
    fun getFirstVisibleLine(): Int {
        return if (ZSReadConfig.isScrollStatus()) {
            // In scroll mode the first visible line is the last one whose top is at or above
            // translateY.
            getLineIndexForY(getPageState().translateY)
        } else {
            getPageState().lineStart
        }
    }

    /** 当前页最后一个可见行索引。 */
    fun getLastVisibleLine(): Int {
        return if (ZSReadConfig.isScrollStatus()) {
            val offsetY = getPageState().translateY
            // The last visible line is the last one whose top is at or above translateY plus the
            // screen height, so it may be only partly visible.
            getLineIndexForY(ReadLayoutConfig.visibleHeight + offsetY)
        } else {
            getPageState().lineEnd
        }
    }

    /** 选区起点矩形转换到屏幕坐标。 */
    fun getSelectionStartRect(x: Float, y: Float): RectF {
        // A copy is returned, so the cursor's own rect keeps its layout coordinates.
        val rect = RectF(selectionHelper.getStartCursorInfo().rect)
        rect.offset(x, -getPageState().translateY.toFloat() + y)
        return rect
    }

    /** 页状态（可见行范围与滚动偏移）。 */
    fun getPageState(): LayoutController = scrollStateLazy.value as LayoutController

    /** 文本内容实际高度（从首行顶部到末行底部）。 */
    fun getTextHeight(): Int {
        val lines = staticLayout.lines
        // An empty layout gives height 0. getContentHeight and sourceHeight build on this value.
        if (lines.isEmpty()) return 0
        return lines.last().bottom - lines.first().top
    }

    /**
     * 字符的左右横向坐标；未完成排版时用相邻字符的起点近似。
     */
    fun getCharHorizontalBounds(offset: Int): Pair<Float, Float> {
        // Before the first full layout, bounds come from getPrimaryHorizontal of this offset and
        // the next, with the next capped at the text length.
        if (!isLaidOut) {
            val left = staticLayout.getPrimaryHorizontal(offset)
            val layout = staticLayout
            val right = layout.getPrimaryHorizontal(min(offset + 1, layout.text.length))
            return Pair(left, right)
        }
        val bounds = staticLayout.getCharBounds(offset)
        val left = bounds.first
        val right = bounds.second
        // Example of the fallback below: left 100 and right 100 with the next character's left at
        // 116 give (100, 116). A next left of 50 gives (100, 101).
        if (right > left) {
            return Pair(left, right)
        }
        // 宽度无效时取下一字符的左边界，且至少 1px
        val layout = staticLayout
        val next = offset + 1
        val lastIndex = text.length - 1
        val nextLeft = layout.getCharBounds(if (next > lastIndex) lastIndex else next).first
        return Pair(left, max(nextLeft, left + 1f))
    }

    /** 按行与字符偏移更新游标行的矩形；无效时清空。 */
    fun updateTouchLineRect(dest: TouchLine, line: Int, offset: Int) {
        val rect = dest.rect
        val record = lineRecords.getOrNull(line)
        // A negative offset or an unknown line empties the rect. Otherwise the height comes from
        // the line rect and the width from the character bounds.
        if (offset >= 0 && record != null) {
            val bounds = getCharHorizontalBounds(offset)
            val left = bounds.first
            val right = bounds.second
            val lineRect = record.showRect
            rect.top = lineRect.top
            rect.left = left
            rect.right = right
            rect.bottom = lineRect.bottom
            return
        }
        rect.setEmpty()
    }

    /**
     * This is the engine's line count. lineRecords holds one more entry after layout, the
     * sentinel.
     */
    fun getLineCount(): Int = staticLayout.lines.size

    fun getLineEnd(lineIdx: Int): Int = staticLayout.lines[lineIdx].end

    /** 二分查找顶部不超过 y 的最后一行，至少返回 0。 */
    fun getLineIndexForY(y: Int): Int {
        // low and high start outside the range, at -1 and count, and the search keeps tops at or
        // below low no greater than y and tops from high on greater than y. Example: tops [0, 50,
        // 100] and y 75 give 1, while y -5 or an empty layout give 0.
        var high = getLineCount()
        var low = -1
        while (high - low > 1) {
            val mid = (high + low) shr 1
            if (staticLayout.getLineTop(mid) > y) {
                high = mid
                continue
            }
            low = mid
        }
        if (low < 0) return 0
        return low
    }

    fun getLineStart(lineIdx: Int): Int = staticLayout.lines[lineIdx].start

    /** 行文本；越界字符以 '#' 代替。 */
    fun getLineText(lineIdx: Int): String {
        val start = getLineStart(lineIdx)
        val end = getLineEnd(lineIdx)
        if (start > end) return ""
        val seq = text
        // A zero-length line returns the single character at its start if one exists, not an empty
        // string.
        if (start == end) {
            val ch = seq.getOrNull(start) ?: return ""
            return String(charArrayOf(ch))
        }
        val length = end - start
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = seq.getOrNull(start + i) ?: '#'
        }
        return String(chars)
    }

    // ---------------- as the reading screen names them ----------------

    /** The chapter this layout holds. */
    val chapterIndex: Int get() = chapterNo

    /** The selected (focused) highlight's id: it is drawn over in the border colour. */
    var focusId: String
        get() = keyword
        set(value) { keyword = value }

    /** Temporary highlights (search hits): only the focused one is drawn. */
    val tempHighlights: MutableSet<HighlightModel> get() = highlightLinesCache

    fun firstVisibleIndex(): Int = getFirstVisibleLine()

    fun lastVisibleIndex(): Int = getLastVisibleLine()

    fun lineStartOf(line: Int): Int = getLineStart(line)

    fun lineEndOf(line: Int): Int = getLineEnd(line)

    /**
     * findPage and findPageByOffset both return findPageForOffset's result unchanged.
     */
    fun findPage(offset: Int): PageIndex? = findPageForOffset(offset)

    fun findPageByOffset(offset: Int): PageIndex? = findPageForOffset(offset)

    /** Lays [model] out on this layout's lines so it can be drawn. */
    fun addHighlight(model: HighlightModel) = updateHighlightRects(model)

    /** 可视高度。 */
    fun getViewHeight(): Int = visibleHeight

    /** 当前页的高度（页底部偏移减页顶部偏移；无页时为可视高度）。 */
    fun getPageHeight(): Int {
        // The height is that of the page holding the first visible line. Example: top 1000 and
        // bottom 1950 give 950.
        val page = getCurrentPage() ?: return visibleHeight
        return page.pageOffsetBottom - page.pageOffsetTop
    }

    /** 当前首个可见行所在页的索引。 */
    fun getPageIndex(): Int = getCurrentPage()?.index ?: 0

    /** 取消选择：清空游标行。 */
    fun cancelSelect() = resetTouchState()
}
