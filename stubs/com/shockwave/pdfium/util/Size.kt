// Replacement for pdfium-android (served, but its JNI library is Android-only): a whole-pixel size.
package com.shockwave.pdfium.util

data class Size(val width: Int, val height: Int)
