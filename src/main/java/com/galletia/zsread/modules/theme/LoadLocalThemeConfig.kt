/*
 * Switches to a local background-image theme. It records the previous theme tag, then, holding the
 * ThemeBookManager lock, replaces the current theme and builds a centered resource config from the
 * theme's image. It also stores the custom id, updates the skin tag and applies the chrome colors.
 * The caller's runLoad runs last, outside the lock.
 */
package com.galletia.zsread.modules.theme

import android.graphics.Color
import com.blankj.utilcode.util.ImageUtils
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.theme.ThemeResourceConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig

/** 应用本地背景图主题。 */
internal suspend fun loadLocalThemeConfig(
    runLoad: () -> Unit,
    themeModel: ThemeBackgroundBean,
) {
    // An invalid color string throws here, before any theme state has changed.
    val fontColor = Color.parseColor(themeModel.fontColor)
    ThemeBookManager.saveLastThemeTag()
    synchronized(ThemeBookManager) {
        ThemeBookManager.currentTheme = themeModel
        // The read config is cleared so nothing cached from the previous theme stays in use.
        ThemeBookManager.themeReadConfig = null
        // 背景图读取失败时按无图处理
        val originBitmap = runCatching { ImageUtils.getBitmap(themeModel.resource) }.getOrNull()
        val configModel =
            ThemeResourceConfig(
                isBack = true,
                main = originBitmap,
                gravity = 17,
                mainColor = themeModel.mainColor,
                model = themeModel
            )
        ThemeBookManager.themeResourceConfig = configModel
        ThemeBookManager.lastCustomId = themeModel.id
        ThemeSkinManager.updateCurrentThemeTag(themeModel.id)
        ThemeBookManager.applyThemeChrome(
            ZSReadConfig.actualConfig,
            fontColor,
            themeModel.mainColor
        )
        // This only raises the flag to at least 2 and never lowers a higher value.
        if (ZSReadConfig.refreshFlag < 2) {
            ZSReadConfig.refreshFlag = 2
        }
    }
    ThemeResolver.logStep("loadLocalThemeConfig runLoad")
    // The callback runs after the lock is released, once all theme state is in place.
    runLoad.invoke()
    ThemeResolver.logStep("loadLocalThemeConfig runLoad done")
}
