/*
 * Moves loadLocalThemeConfig onto the main dispatcher, so both the theme state changes and runLoad
 * happen on the main thread.
 */
package com.galletia.zsread.modules.theme

import com.galletia.zsread.data.theme.ThemeBackgroundBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 切换本地背景图主题，[loadLocalThemeConfig] 跑主线程。 */
suspend fun loadLocalThemeOnMain(
    runLoad: () -> Unit,
    themeModel: ThemeBackgroundBean,
) = withContext(Dispatchers.Main) {
    loadLocalThemeConfig(runLoad, themeModel)
}
