/*
 * Applies a theme whose resources come from an already parsed zip package. It replaces the current
 * theme and its resource config under the ThemeBookManager lock, applies the chrome colors, then
 * calls runLoad. resetConfig only appears in the log.
 */
package com.galletia.zsread.modules.theme

import android.graphics.Color
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.theme.ThemeResourceConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig

/** 压缩包主题读配置。 */
internal suspend fun loadThemeConfig(
    themeModel: ThemeBackgroundBean,
    resetConfig: Boolean,
    runLoad: () -> Unit,
    resourceConfig: ThemeResourceConfig,
) {
    ThemeBookManager.saveLastThemeTag()
    // If this parse throws, saveLastThemeTag has already run but no other theme state has changed.
    val textColor = Color.parseColor(themeModel.fontColor)
    synchronized(ThemeBookManager) {
        ThemeBookManager.currentTheme = themeModel
        ThemeBookManager.themeReadConfig = null
        ThemeBookManager.themeResourceConfig = resourceConfig
        ThemeSkinManager.updateCurrentThemeTag(themeModel.id)
        // When the package gives no main color, the text color of the active read config is used.
        val mainColor =
            resourceConfig.mainColor ?: Color.parseColor(ZSReadConfig.actualConfig.textColor)
        ThemeBookManager.applyThemeChrome(
            ZSReadConfig.actualConfig,
            textColor,
            mainColor
        )
        // This only raises the refresh flag and never lowers it.
        if (ZSReadConfig.refreshFlag < 2) {
            ZSReadConfig.refreshFlag = 2
        }
    }
    ThemeResolver.logStep(
        "loadThemeConfig runLoad font=${themeModel.fontColor} back=${ZSReadConfig.actualConfig.back} text=${ZSReadConfig.actualConfig.textColor} reset=$resetConfig"
    )
    runLoad.invoke()
    ThemeResolver.logStep("loadThemeConfig runLoad done")
}
