package com.google.android.gms.internal.mlkit_common

import android.view.View
import com.airbnb.lottie.LottieAnimationView

/** The import animation. */
object K6_2 {
    /** Shows the animation and plays it from the start. */
    @JvmStatic
    fun a(view: LottieAnimationView) {
        view.visibility = View.VISIBLE
        view.progress = 0f
        view.playAnimation()
    }
}
