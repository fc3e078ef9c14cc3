package com.google.android.gms.internal.mlkit_common

import android.content.Context

/** Device facts that the QQ login reports. */
object y4_2 {
    /** The screen resolution as "widthxheight" in pixels. */
    @JvmStatic
    fun a(context: Context): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }
}
