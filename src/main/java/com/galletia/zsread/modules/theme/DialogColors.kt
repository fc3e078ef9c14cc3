package com.galletia.zsread.modules.theme

/**
 * The reading theme's colours for an alert opened over the reader (the permission prompt): the
 * card, its text and the confirm button, and the cancel button's fill.
 */
object DialogColors {
    val background: Int get() = ThemeColorManager.backgroundColor()
    val textColor: Int get() = ThemeColorManager.primaryColor()
    val cancelBackground: Int get() = ThemeColorManager.fillStep0Color()
}
