/*
 * Parses the theme package on the caller's context. Only the state-applying step then moves to the
 * main thread.
 */
package com.galletia.zsread.modules.theme

import com.galletia.zsread.data.theme.ThemeBackgroundBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 解析 [ThemeBookManager.obtainThemeConfig]，再切主线程 [loadThemeConfig]。 */
internal suspend fun obtainThemeConfigAndLoad(
    themeModel: ThemeBackgroundBean,
    themeZipPath: String,
    resetConfig: Boolean,
    runLoad: () -> Unit,
) {
    val resourceConfig = ThemeBookManager.obtainThemeConfig(themeModel, themeZipPath)
    // With no config, the theme is left unchanged and runLoad is never called.
    if (resourceConfig == null) {
        ThemeResolver.logStep("loadThemeConfig obtainThemeConfig null, abort")
        return
    }
    ThemeResolver.logStep("loadThemeConfig obtainThemeConfig done")
    withContext(Dispatchers.Main) {
        loadThemeConfig(themeModel, resetConfig, runLoad, resourceConfig)
    }
}
