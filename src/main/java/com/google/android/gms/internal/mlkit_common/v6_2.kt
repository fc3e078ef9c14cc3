package com.google.android.gms.internal.mlkit_common

import app.reader.model.TouchLine

/** Ranges of the reader's text selection and decorations. */
object v6_2 {
    /** The two ends of a selection, earlier one first. */
    @JvmStatic
    fun a(first: TouchLine, second: TouchLine): Pair<TouchLine, TouchLine> =
        if (first.line < second.line || (first.line == second.line && first.index <= second.index)) {
            first to second
        } else {
            second to first
        }

    /**
     * Indexes of a decoration's per-line rects (rects of lines startLine, startLine + 1 ...) that
     * fall between the first and last visible line; empty when none does.
     */
    @JvmStatic
    fun b(count: Int, startLine: Int, firstVisible: Int, lastVisible: Int): IntRange =
        maxOf(0, firstVisible - startLine)..minOf(count - 1, lastVisible - startLine)
}
