/*
 * Serves as a one-argument callback: kind 0 saves a Boolean as the eye-protection setting, posts
 * it as an EyeModeEvent and updates the dialog icon, while other kinds toggle following system
 * light.
 */
package com.galletia.zsread.modules.book.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.EyeModeEvent
import com.galletia.zsread.modules.book.config.ZSReadConfig
import kotlin.reflect.jvm.jvmName

class EyeModeHandler(
    val owner: ReadSettingDialog,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any): Unit = when (kind) {
        0 -> {
            // Kind 0 needs a Boolean argument; anything else throws ClassCastException.
            val enabled = p1 as Boolean
            ZSReadConfig.run {
                eyeProtection = enabled
                val event = EyeModeEvent(enabled)
                LiveEventBus
                    .get<EyeModeEvent>(EyeModeEvent::class.jvmName)
                    .post(event)
                owner.updateEyeModeIcon(enabled)
            }
        }

        1 -> owner.toggleFollowSystemLight()
        else -> owner.toggleFollowSystemLight()
    }
}
