package com.google.android.gms.internal.mlkit_common

import readmode.ScreenTimeoutMode

/** Screen timeout of the reading screens. */
object n7 {
    /**
     * The idle time in milliseconds after which a [ScreenTimeoutMode] value lets the screen go
     * off, or null when the reader keeps no timer (following the system, or always on).
     */
    @JvmStatic
    fun a(mode: Int): Long? = when (mode) {
        ScreenTimeoutMode.Minute5.value -> 5 * 60_000L
        ScreenTimeoutMode.Minute10.value -> 10 * 60_000L
        ScreenTimeoutMode.Minute30.value -> 30 * 60_000L
        else -> null
    }
}
