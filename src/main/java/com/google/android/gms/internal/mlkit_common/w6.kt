/*
 * Builds a log fragment for a rectangle as name=[left,top,right,bottom], or name=null when no rect
 * is given.
 */
package com.google.android.gms.internal.mlkit_common

import android.graphics.RectF

/** Rects in log lines. */
object w6 {
    @JvmStatic
    fun a(name: String, rect: RectF?): String =
        if (rect == null) "$name=null" else "$name=[${rect.left},${rect.top},${rect.right},${rect.bottom}]"
}
