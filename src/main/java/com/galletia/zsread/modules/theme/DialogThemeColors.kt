package com.galletia.zsread.modules.theme

/**
 * The themed dialogs' palette by role: the reading colours' companion set that
 * ThemeColorManager.applyThemeColors leaves in ThemeResolver's shifted colour fields.
 */
object DialogThemeColors {
    val textColor: Int get() = ThemeResolver.shiftedTitleColor
    val subTextColor: Int get() = ThemeResolver.shiftedSubtitleColor
    val hintColor: Int get() = ThemeResolver.shiftedHintColor
    val backgroundColor: Int get() = ThemeResolver.shiftedBackColor
    val blockColor: Int get() = ThemeResolver.shiftedBlockColor
}
