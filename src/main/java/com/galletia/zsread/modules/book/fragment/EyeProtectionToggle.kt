/*
 * Click callback that flips the current eye-protection setting and passes the new value to the
 * wrapped EyeModeHandler.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.galletia.zsread.modules.book.config.ZSReadConfig

class EyeProtectionToggle(
    val owner: EyeModeHandler,
    val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) = when (kind) {
        0 -> owner.invoke(!ZSReadConfig.eyeProtection)
        else -> owner.invoke(!ZSReadConfig.eyeProtection)
    }
}
