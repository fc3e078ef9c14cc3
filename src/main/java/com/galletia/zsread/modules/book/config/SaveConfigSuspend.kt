/*
 * Saves through ZSReadConfig when the normal config is in use, otherwise saves the theme read
 * config through ThemeBookManager.
 */
package com.galletia.zsread.modules.book.config

import com.galletia.zsread.modules.theme.ThemeBookManager

suspend fun saveConfigSuspend() {
    if (ZSReadConfig.isNormalConfig) {
        ZSReadConfig.saveCurrentConfig()
    } else {
        ThemeBookManager.saveThemeReadConfig()
    }
}
