/*
 * Runs the theme preload steps one after another on the calling thread: theme colors, theme cache,
 * book theme, then the reader layout refresh.
 */
package com.galletia.zsread.config

import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeCacheManager
import com.galletia.zsread.modules.theme.ThemeColorManager

fun preloadThemes() {
    ThemeColorManager.applyThemeColors()
    ThemeCacheManager.preloadCache()
    ThemeBookManager.preloadTheme()
    ReadLayoutConfig.refreshThemeLayout()
}
