/*
 * Reads the system display density once, on first access, for scaling the explosion sizes.
 */
package com.galletia.zsread.widget.anima.explosion_field

import android.content.res.Resources
import android.graphics.Canvas

object Utils {
    val density = Resources.getSystem().displayMetrics.density

    private val canvas = Canvas()
}
