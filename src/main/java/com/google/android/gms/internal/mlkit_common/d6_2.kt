package com.google.android.gms.internal.mlkit_common

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

/** Layered backgrounds. */
object d6_2 {
    /** Colours the top layer (the body over its shadow layers). */
    @JvmStatic
    fun a(drawable: LayerDrawable, color: Int) {
        if (drawable.numberOfLayers == 0) return
        val top = drawable.getDrawable(drawable.numberOfLayers - 1).mutate()
        if (top is GradientDrawable) top.setColor(color) else top.setTint(color)
    }
}
