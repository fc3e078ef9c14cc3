package app.span

import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AlignmentSpan
import android.text.style.CharacterStyle
import android.text.style.LeadingMarginSpan
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan
import com.google.android.gms.internal.mlkit_language_id_common.z_2
import net.nightwhistler.htmlspanner.spans.TextIndentSpan
import kotlin.math.max
import kotlin.math.min

/**
 * The reading page's text layout: paragraphs ('\n') broken into lines of [width], each line split
 * into runs of one style (a [TextPaint] with the spans applied) or one [ReplacementSpan].
 * A line's bottom takes [lineSpacing], and the last line of a non-blank paragraph also
 * [paragraphSpacing]. [cjkLineBreak] keeps closing punctuation off a line's start and opening
 * punctuation off its end; [justify] spreads a broken line's free width over the gaps after its
 * chars ([Line.gapFlags], one flag per drawn char or replacement run). Chars for which z_2.a is
 * true take no room and no gap.
 */
class CjkTextLayout(
    val text: CharSequence,
    val paint: TextPaint,
    val width: Int,
    val lineSpacing: Float,
    val paragraphSpacing: Int,
    val cjkLineBreak: Boolean,
    val justify: Boolean,
) {

    class TextRun(
        val start: Int,
        val end: Int,
        val paint: TextPaint,
        val width: Float,
        val replacement: ReplacementSpan?,
        val replacementAscent: Int,
    )

    class Line(
        val start: Int,
        val end: Int,
        val top: Int,
        val bottom: Int,
        val indent: Float,
        val padding: Float,
        val width: Float,
        val gapWidth: Float,
        val gapFlags: BooleanArray,
        val alignment: Layout.Alignment,
        val runs: List<TextRun>,
        val paragraphEnd: Boolean,
    )

    /** One step of a line: a char, or a whole replacement span. */
    private class Unit(val start: Int, val end: Int, val width: Float, val drawn: Boolean, val paint: TextPaint,
        val repl: ReplacementSpan?)

    val lines = ArrayList<Line>()

    /** One-char buffer for drawing a char at a time. */
    val charBuffer = CharArray(1)

    private val spanned = text as? Spanned

    init {
        var start = 0
        var top = 0
        do {
            var end = start
            while (end < text.length && text[end] != '\n') end++
            top = layoutParagraph(start, end, top)
            start = end + 1
        } while (start < text.length)
    }

    fun getRuns(line: Int): List<TextRun> = lines[line].runs

    fun getLineTop(line: Int): Int = lines.getOrNull(line)?.top ?: if (line < 0) 0 else lines.lastOrNull()?.bottom ?: 0

    fun getLineBottom(line: Int): Int = lines.getOrNull(line)?.bottom ?: if (line < 0) 0 else lines.lastOrNull()?.bottom ?: 0

    fun isParagraphEnd(line: Int): Boolean = lines[line].paragraphEnd

    /** The line holding offset (the last line for an offset past the text). */
    fun getLineForOffset(offset: Int): Int {
        var low = 0
        var high = lines.size - 1
        while (low < high) {
            val mid = (low + high + 1) ushr 1
            if (lines[mid].start <= offset) low = mid else high = mid - 1
        }
        return low
    }

    /** x shift of a centred or opposite-aligned line inside the room its margins leave. */
    fun getAlignOffset(line: Int): Float {
        val l = lines[line]
        val free = width - l.indent - l.padding - l.width - gapTotal(l)
        return when (l.alignment) {
            Layout.Alignment.ALIGN_CENTER -> max(0f, free / 2f)
            Layout.Alignment.ALIGN_OPPOSITE -> max(0f, free)
            else -> 0f
        }
    }

    /** Right edge of the line's drawn content. */
    fun getLineMax(line: Int): Float {
        val l = lines[line]
        return l.indent + l.padding + getAlignOffset(line) + l.width + gapTotal(l)
    }

    fun getPrimaryHorizontal(offset: Int): Float = getCharBounds(offset).first

    /** Left and right x of the char (or replacement run) at offset, as drawn. */
    fun getCharBounds(offset: Int): Pair<Float, Float> {
        if (lines.isEmpty()) return Pair(0f, 0f)
        val lineIdx = getLineForOffset(offset)
        val l = lines[lineIdx]
        var x = l.indent + l.padding + getAlignOffset(lineIdx)
        var gapIdx = 0
        for (run in l.runs) {
            if (run.replacement != null) {
                if (offset < run.end) return Pair(x, x + run.width)
                x += run.width + gap(l, gapIdx++)
                continue
            }
            for (i in run.start until run.end) {
                if (z_2.a(text, i)) {
                    if (i == offset) return Pair(x, x)
                    continue
                }
                val w = run.paint.measureText(text, i, i + 1)
                if (i == offset) return Pair(x, x + w)
                x += w + gap(l, gapIdx++)
            }
        }
        return Pair(x, x)
    }

    private fun gap(l: Line, idx: Int) = if (idx < l.gapFlags.size && l.gapFlags[idx]) l.gapWidth else 0f

    private fun gapTotal(l: Line) = l.gapWidth * l.gapFlags.count { it }

    /** The base paint with every style span over [offset] applied. */
    private fun paintAt(offset: Int): TextPaint {
        val p = TextPaint(paint)
        val s = spanned ?: return p
        for (span in s.getSpans(offset, offset + 1, CharacterStyle::class.java)) {
            if (span is ReplacementSpan) continue
            if (span is MetricAffectingSpan) span.updateMeasureState(p)
            span.updateDrawState(p)
        }
        return p
    }

    /** End of the style run that starts at offset: the next span change, capped at limit. */
    private fun styleEnd(offset: Int, limit: Int): Int =
        spanned?.nextSpanTransition(offset, limit, CharacterStyle::class.java) ?: limit

    private fun units(start: Int, end: Int): List<Unit> {
        val units = ArrayList<Unit>()
        val repls = HashMap<Int, ReplacementSpan>()
        spanned?.getSpans(start, end, ReplacementSpan::class.java)?.forEach { repls[spanned.getSpanStart(it)] = it }
        var i = start
        while (i < end) {
            val repl = repls[i]
            if (repl != null) {
                val spanEnd = max(min(spanned!!.getSpanEnd(repl), end), i + 1)
                val p = paintAt(i)
                units.add(Unit(i, spanEnd, repl.getSize(p, text, i, spanEnd, null).toFloat(), true, p, repl))
                i = spanEnd
                continue
            }
            val runEnd = styleEnd(i, end)
            val p = paintAt(i)
            while (i < runEnd && repls[i] == null) {
                val drawn = !z_2.a(text, i)
                units.add(Unit(i, i + 1, if (drawn) p.measureText(text, i, i + 1) else 0f, drawn, p, null))
                i++
            }
        }
        return units
    }

    /** Lays out text[start, end) (end at its '\n' or the text's end) from top; returns the next top. */
    private fun layoutParagraph(start: Int, end: Int, top: Int): Int {
        val alignment = spanned?.getSpans(start, max(end, start + 1), AlignmentSpan::class.java)
            ?.lastOrNull { spanned.getSpanStart(it) <= start }?.alignment ?: Layout.Alignment.ALIGN_NORMAL
        val margins = spanned?.getSpans(start, max(end, start + 1), LeadingMarginSpan::class.java)
            ?.filter { spanned.getSpanStart(it) <= start } ?: emptyList()
        val units = units(start, end)
        val blank = units.none { it.drawn }
        val lineEnd = if (end < text.length) end + 1 else end
        var y = top
        var first = 0
        do {
            val firstLine = first == 0
            var indent = 0f
            var padding = 0f
            for (m in margins) {
                if (m is TextIndentSpan) indent += m.getLeadingMargin(firstLine) else padding += m.getLeadingMargin(firstLine)
            }
            val room = width - indent - padding
            val next = breakAt(units, first, room)
            val last = next >= units.size
            val lineStart = if (firstLine) start else units[first].start
            y = addLine(units, first, next, lineStart, if (last) lineEnd else units[next].start, y, indent, padding,
                room, alignment, last, blank)
            first = next
        } while (first < units.size)
        return y
    }

    /** Index of the first unit that no longer fits on the line that starts at unit first. */
    private fun breakAt(units: List<Unit>, first: Int, room: Float): Int {
        var x = 0f
        var i = first
        while (i < units.size) {
            val u = units[i]
            // A trailing space may hang past the edge.
            if (x + u.width > room && i > first && text[u.start] != ' ') break
            x += u.width
            i++
        }
        if (i >= units.size) return i
        // Walk back to a break the rules allow; with none, break where the room ran out.
        var b = i
        while (b > first + 1 && !canBreakBefore(units[b - 1], units[b])) b--
        return if (b > first + 1 || canBreakBefore(units[first], units[b])) b else i
    }

    private fun canBreakBefore(prev: Unit, next: Unit): Boolean {
        val a = text[prev.end - 1]
        val c = text[next.start]
        if (cjkLineBreak && (c in NO_LINE_START || a in NO_LINE_END)) return false
        // Latin words and numbers stay whole.
        return !(isWordChar(a) && isWordChar(c))
    }

    private fun isWordChar(c: Char) = c.code < 0x2E80 && (c.isLetterOrDigit() || c == '\'' || c == '-')

    private fun addLine(
        units: List<Unit>, from: Int, to: Int, start: Int, end: Int, top: Int, indent: Float, padding: Float,
        room: Float, alignment: Layout.Alignment, paragraphEnd: Boolean, blank: Boolean,
    ): Int {
        val runs = ArrayList<TextRun>()
        var ascent = 0
        var descent = 0
        var drawn = 0
        var contentWidth = 0f
        var i = from
        while (i < to) {
            val u = units[i]
            val repl = u.repl
            val p = u.paint
            val fm = p.fontMetricsInt
            ascent = min(ascent, fm.ascent)
            descent = max(descent, fm.descent)
            if (repl != null) {
                val rfm = Paint.FontMetricsInt()
                repl.getSize(p, text, u.start, u.end, rfm)
                ascent = min(ascent, rfm.ascent)
                descent = max(descent, rfm.descent)
                runs.add(TextRun(u.start, u.end, p, u.width, repl, rfm.ascent))
                contentWidth += u.width
                drawn++
                i++
                continue
            }
            var w = 0f
            while (i < to && units[i].paint === p && units[i].repl == null) {
                w += units[i].width
                if (units[i].drawn) drawn++
                i++
            }
            runs.add(TextRun(u.start, units[i - 1].end, p, w, null, 0))
            contentWidth += w
        }
        if (runs.isEmpty()) {
            val fm = paint.fontMetricsInt
            ascent = fm.ascent
            descent = fm.descent
        }
        // Trailing spaces are not stretched over.
        var stretch = drawn
        var k = to - 1
        while (k >= from && text[units[k].start] == ' ') {
            stretch--
            contentWidth -= units[k].width
            k--
        }
        val gaps = if (justify && !paragraphEnd && alignment == Layout.Alignment.ALIGN_NORMAL && stretch > 1) {
            BooleanArray(drawn) { it < stretch - 1 }
        } else {
            BooleanArray(0)
        }
        val gapWidth = if (gaps.isEmpty()) 0f else max(0f, room - contentWidth) / (stretch - 1)
        val spacing = lineSpacing.toInt() + if (paragraphEnd && !blank) paragraphSpacing else 0
        val bottom = top + descent - ascent + spacing
        lines.add(Line(start, end, top, bottom, indent, padding, contentWidth, gapWidth, gaps, alignment, runs, paragraphEnd))
        return bottom
    }

    companion object {
        /** Chars that may not open a line. */
        const val NO_LINE_START = "，。、．！？；：）】》〉」』〕］｝”’…—～·,.!?;:)]}%"

        /** Chars that may not close a line. */
        const val NO_LINE_END = "（【《〈「『〔［｛“‘([{"
    }
}
