// Replacement for pdfium-android (served, but its JNI library is Android-only): a size in fractional pixels.
package com.shockwave.pdfium.util

data class SizeF(val width: Float, val height: Float) {
    fun toSize(): Size = Size(width.toInt(), height.toInt())
}
