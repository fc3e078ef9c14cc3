package com.galletia.zsread.modules.theme

/**
 * The themed dialogs' palette by role: the reading colours' companion set that
 * ThemeColorManager.applyThemeColors leaves in ThemeResolver's cacheFlag fields.
 */
object DialogThemeColors {
    val textColor: Int get() = ThemeResolver.cacheFlagA
    val subTextColor: Int get() = ThemeResolver.cacheFlagB
    val hintColor: Int get() = ThemeResolver.cacheFlagC
    val backgroundColor: Int get() = ThemeResolver.cacheFlagD
    val blockColor: Int get() = ThemeResolver.cacheFlagF
}
