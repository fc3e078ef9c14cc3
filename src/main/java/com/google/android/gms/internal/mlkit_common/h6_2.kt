package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.modules.book.helper.HighlightOffset

/**
 * Finds a saved highlight again in a chapter text that may have changed since: by its text at the
 * old place, else at the nearest place where the text stands, else ignoring white space and line
 * breaks (which a new layout of the same book may set differently).
 */
object h6_2 {
    /** A chapter text without white space, with the place of each kept character in the text. */
    class Bank(val compact: String, val positions: IntArray)

    /** The white-space-free view of text that c searches in. */
    @JvmStatic
    fun a(text: CharSequence): Bank {
        val compact = StringBuilder(text.length)
        val positions = IntArray(text.length)
        var count = 0
        for (i in text.indices) {
            val ch = text[i]
            if (!ch.isWhitespace()) {
                compact.append(ch)
                positions[count++] = i
            }
        }
        return Bank(compact.toString(), positions.copyOf(count))
    }

    /**
     * The highlight start..end (its text underline) in text: unchanged when underline still stands
     * at start or cannot be found, else moved by the same length to the nearest match, changed true.
     */
    @JvmStatic
    fun c(text: CharSequence, start: Int, end: Int, underline: String, bank: Bank): HighlightOffset {
        if (underline.isEmpty()) return HighlightOffset(start, end, false)
        val source = text.toString()
        if (start >= 0 && source.startsWith(underline, start)) return HighlightOffset(start, end, false)
        val found = nearest(source, underline, start)
        if (found >= 0) return HighlightOffset(found, found + (end - start), true)
        val compactUnderline = underline.filterNot { it.isWhitespace() }
        if (compactUnderline.isEmpty()) return HighlightOffset(start, end, false)
        val compactStart = bank.positions.indexOfFirst { it >= start }.let { if (it < 0) bank.positions.size else it }
        val compactFound = nearest(bank.compact, compactUnderline, compactStart)
        if (compactFound < 0) return HighlightOffset(start, end, false)
        val newStart = bank.positions[compactFound]
        return if (newStart == start) HighlightOffset(start, end, false)
        else HighlightOffset(newStart, newStart + (end - start), true)
    }

    /** The match of part in source closest to around, or -1. */
    private fun nearest(source: String, part: String, around: Int): Int {
        val after = source.indexOf(part, maxOf(0, around))
        val before = if (around > 0) source.lastIndexOf(part, around - 1) else -1
        return when {
            after < 0 -> before
            before < 0 -> after
            else -> if (around - before <= after - around) before else after
        }
    }
}
