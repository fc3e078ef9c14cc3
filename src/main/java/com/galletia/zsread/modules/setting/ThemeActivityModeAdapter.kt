package com.galletia.zsread.modules.setting

import app.click.ClickDispatcher
import app.click.ThemeModeAdapter
import com.galletia.zsread.data.model.SkinModeBean

/**
 * The screen-mode rows of ThemeActivity; a tap goes through ClickDispatcher kind 3.
 */
class ThemeActivityModeAdapter(val activity: ThemeActivity) : ThemeModeAdapter() {
    override fun onThemeSelected(mode: SkinModeBean) {
        ClickDispatcher(this, mode, 3).invoke(null)
    }
}
