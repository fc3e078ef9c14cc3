package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.modules.book.config.ZSReadConfig

/**
 * Click actions of the reading settings panel. 0: eye protection on/off; 1, 2: the
 * follow-system-brightness label and icon.
 */
class SettingViewAction(val owner: ReadSettingDialog, val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> EyeModeHandler(owner, 0).invoke(!ZSReadConfig.eyeProtection)
            else -> owner.toggleFollowSystemLight()
        }
    }
}
