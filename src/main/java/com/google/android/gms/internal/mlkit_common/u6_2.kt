package com.google.android.gms.internal.mlkit_common

/** Line lookups for a page whose lines are stretched apart by per-line offsets. */
object u6_2 {
    /**
     * Maps a y of the shown (stretched) page back to the layout: the offset of the line that holds
     * y is taken off. A y between or outside lines is returned as it is.
     */
    @JvmStatic
    fun a(y: Float, tops: IntArray, bottoms: IntArray, offsets: IntArray): Float {
        for (i in offsets.indices) {
            val offset = offsets[i]
            if (y >= tops[i] + offset && y < bottoms[i] + offset) return y - offset
        }
        return y
    }

    /** The line whose bottom is bottom, found in the ascending bottoms; fallback when none is. */
    @JvmStatic
    fun b(bottoms: FloatArray, bottom: Float, fallback: Int): Int {
        val index = bottoms.binarySearch(bottom)
        return if (index >= 0) index else fallback
    }

    /** The stretch offset at index, 0 outside the array. */
    @JvmStatic
    fun c(offsets: IntArray, index: Int): Float = offsets.getOrElse(index) { 0 }.toFloat()
}
