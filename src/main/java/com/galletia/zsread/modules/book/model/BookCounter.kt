package com.galletia.zsread.modules.book.model

import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R

/**
 * How a book wall cell looks for one "books per row" setting (the values of
 * [FontSizeOptions.fontSizeOptions]): the more books a row holds, the smaller the padding around a
 * cover and the tighter the corners of an empty slot.
 */
sealed class BookCounter(
    /** Books per row this look is for. */
    val columnNum: Int,
    private val paddingDp: Int,
    private val holdBackgroundRes: Int
) {
    /** Padding around each cell in pixels; worked out on first use, when a context exists. */
    val itemPadding: Int by lazy { BookFunctionAdapter(this, 0).invoke() as Int }

    /** Background drawable of an empty, numbered slot. */
    val holdBackground: Int by lazy { BookFunctionAdapter(this, 1).invoke() as Int }

    object Column4 : BookCounter(4, 8, R.drawable.plan_placeholder_r5)
    object Column6 : BookCounter(6, 6, R.drawable.plan_placeholder_r3)
    object Column8 : BookCounter(8, 5, R.drawable.plan_placeholder_r3)
    object Column10 : BookCounter(10, 4, R.drawable.plan_placeholder_r2)
    object Column12 : BookCounter(12, 3, R.drawable.plan_placeholder_r2)
    object Column14 : BookCounter(14, 2, R.drawable.plan_placeholder_r1)
    object Column16 : BookCounter(16, 2, R.drawable.plan_placeholder_r1)

    companion object {
        /** Every look, in the order of the "books per row" options. */
        val allCounters: List<BookCounter> by lazy {
            listOf(Column4, Column6, Column8, Column10, Column12, Column14, Column16)
        }

        /** The cell padding of [counter] in pixels. */
        @JvmStatic
        fun firstCount(counter: BookCounter): Int = j4_2.a(counter.paddingDp)

        /** The empty-slot background of [counter]. */
        @JvmStatic
        fun secondCount(counter: BookCounter): Int = counter.holdBackgroundRes
    }
}
