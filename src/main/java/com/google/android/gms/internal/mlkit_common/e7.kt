package com.google.android.gms.internal.mlkit_common

/** Page stepping. */
object e7 {
    /** The page delta pages from current, or null when it falls outside 0 until count. */
    @JvmStatic
    fun a(current: Int, count: Int, delta: Int): Int? = (current + delta).takeIf { it in 0 until count }
}
