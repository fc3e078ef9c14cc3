package com.google.android.gms.internal.mlkit_common

import android.app.Activity
import android.graphics.ColorMatrix
import android.view.WindowManager
import com.galletia.zsread.config.sp.SPData

/**
 * Reading brightness. The custom light runs 1..355: from 101 on it sets the window's brightness
 * (light - 100 of 255); at 100 and below the window stays at its lowest and the screen filter dims
 * the page further.
 */
object P6_2 {
    /** Adds the extra dimming of a custom light at 100 or below to the screen filter. */
    @JvmStatic
    fun a(colorMatrix: ColorMatrix) {
        if (SPData.readFollowSystemLight) return
        val light = SPData.customLight.coerceIn(1, 355)
        if (light >= 100) return
        // From 1 (30 % of the colours kept) to 99 (almost all).
        val scale = 0.3f + 0.7f * light / 100f
        colorMatrix.postConcat(ColorMatrix().apply { setScale(scale, scale, scale, 1f) })
    }

    /** Sets the window's brightness; a negative value follows the system. */
    @JvmStatic
    fun b(activity: Activity, brightness: Float) {
        val window = activity.window
        val params = window.attributes
        params.screenBrightness = brightness
        window.attributes = params
    }

    /** The window brightness for a custom light, or "follow the system" (-1). */
    @JvmStatic
    fun c(customLight: Int, followSystem: Boolean): Float =
        if (followSystem) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        else maxOf(1, customLight.coerceIn(1, 355) - 100) / 255f
}
