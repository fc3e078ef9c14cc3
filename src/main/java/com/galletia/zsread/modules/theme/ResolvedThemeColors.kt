/*
 * Bundles a derived palette with an accent colour and the text colour drawn on that accent.
 */
package com.galletia.zsread.modules.theme

data class ResolvedThemeColors(
    val derived: ThemeColorDerivation,
    val accentColor: Int,
    val accentOnColor: Int,
)
