/*
 * Base for reading-related activities that keeps screen brightness in step with settings. Both on
 * resume and whenever a BrightnessEvent arrives through LiveEventBus, it calls requestScreenMode.
 * Pause handling matches ReadBookBaseActivity.
 */
package com.galletia.zsread.modules.book

import android.graphics.ColorMatrix
import binding.VBBinding
import com.google.android.gms.internal.mlkit_common.P6_2
import com.google.android.gms.internal.mlkit_common.Y6
import com.galletia.zsread.config.sp.SPData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.BrightnessEvent
import com.galletia.zsread.modules.base.BaseActivity

abstract class ReadDerivedActivity<VB : VBBinding> : BaseActivity<VB>() {

    override fun onDataObserve() {
        super.onDataObserve()
        // Observing with this activity as lifecycle owner ties delivery to its lifecycle.
        LiveEventBus.get(BrightnessEvent::class.java.name, BrightnessEvent::class.java).observe(this) {
            requestScreenMode()
        }
    }

    /**
     * The color matrix is forwarded unchanged to P6_2.a.
     */
    override fun requestConcatColor(colorMatrix: ColorMatrix) {
        P6_2.a(colorMatrix)
    }

    override fun onResume() {
        super.onResume()
        P6_2.b(
            this, P6_2.c(
                SPData.customLight,
                SPData.readFollowSystemLight
            )
        )
        // Runs after brightness is applied, on every resume.
        requestScreenMode()
    }

    override fun onPause() {
        // Same one-shot flag as in ReadBookBaseActivity: a set flag is cleared and brightness is
        // left alone; otherwise, unless the activity is finishing, the window's brightness
        // override is removed with -1.
        if (Y6.a) {
            Y6.a = false
        } else {
            if (!this.isFinishing) {
                val localWindow = this.window
                val localLayoutParams = localWindow.attributes
                localLayoutParams.screenBrightness = -1.0f
                localWindow.attributes = localLayoutParams
            }
        }
        super.onPause()
    }


}
