/*
 * Holds one logged automatic-reading event at a page end: what happened and why, the pages before
 * and after, movement and animation flags, and text positions.
 */
package com.google.android.gms.internal.mlkit_common

/** One event of automatic reading at a page end. */
data class LogEventArgs(
    val event: String,
    val reason: String,
    val pageBefore: Int,
    val pageAfter: Int,
    val moved: Boolean,
    val animating: Boolean,
    val textLength: Int,
    val index: Int,
    val pageEnd: Int,
) {
    companion object {
        /**
         * Lets Java call LogEventArgs.create directly, without going through the Companion
         * instance.
         */
        @JvmStatic
        fun create(
            event: String,
            reason: String,
            pageBefore: Int,
            pageAfter: Int,
            moved: Boolean,
            animating: Boolean,
            textLength: Int,
            index: Int,
            pageEnd: Int,
        ) = LogEventArgs(event, reason, pageBefore, pageAfter, moved, animating, textLength, index, pageEnd)
    }
}
