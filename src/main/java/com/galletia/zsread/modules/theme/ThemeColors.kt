package com.galletia.zsread.modules.theme

/**
 * The colours a themed screen or dialog is drawn with. ThemeColorManager holds them as fields
 * under their short names, ThemeColorWrapper reads them from a ThemeColorDerivation under the
 * derivation's names; each name reads the other by default, so an implementation gives one of the
 * two.
 */
interface ThemeColors {
    val backColor: Int get() = contentTitleColor()
    val textColor: Int get() = contentSubtitleColor()
    val dividerColor: Int get() = contentHintColor()
    val iconColor: Int get() = iconSubtitleColor()
    val textSize: Int get() = backMainColor()
    val tintColor: Int get() = fillStep0Color()
    val leftMap: Int get() = fillStep1Color()
    val lineMap: Int get() = backBlockColor()
    val topMap: Int get() = backCardColor()
    val shadowMap: Int get() = fillStep2Color()
    val highlightColor: Int get() = lineMainColor()
    val accentColor: Int get() = lineContrastColor()
    val isTransparent: Boolean get() = isBlackBack()
    val statusBarColor: Int get() = mode()
    val textSelectedColor: Int get() = lineContrastColor()
    val rippleColor: Int get() = fillStep1Color()

    fun contentTitleColor(): Int = backColor
    fun contentSubtitleColor(): Int = textColor
    fun contentHintColor(): Int = dividerColor
    fun iconSubtitleColor(): Int = iconColor
    fun backMainColor(): Int = textSize
    fun fillStep0Color(): Int = tintColor
    fun fillStep1Color(): Int = leftMap
    fun backBlockColor(): Int = lineMap
    fun backCardColor(): Int = topMap
    fun fillStep2Color(): Int = shadowMap
    fun lineMainColor(): Int = highlightColor
    fun lineContrastColor(): Int = accentColor
    fun isBlackBack(): Boolean = isTransparent
    fun mode(): Int = statusBarColor

    fun backgroundColor(): Int = backMainColor()
    fun primaryColor(): Int = contentTitleColor()
    fun strokeColor(): Int = lineMainColor()
}
