/*
 * Holds one character and its drawing box; the RectF is created on first access.
 */
package com.galletia.zsread.widget.book

import android.graphics.RectF

data class TextPosition(val ch: String) {
    val bounds = lazy { RectF() }
}
