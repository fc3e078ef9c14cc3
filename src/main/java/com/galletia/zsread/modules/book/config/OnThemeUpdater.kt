package com.galletia.zsread.modules.book.config

/**
 * A view or screen drawn with the reading theme's colours (ThemeColorManager), redrawn when they
 * change.
 */
interface OnThemeUpdater {
    fun refreshThemeColor()
}
