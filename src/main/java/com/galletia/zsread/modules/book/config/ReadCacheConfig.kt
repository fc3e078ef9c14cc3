/*
 * Holds one set of reading-page settings (background, text, spacing, padding, and header and
 * footer tip slots) as the mutable properties that IReadConfig requires. Every parameter has a
 * default, so a call with no arguments gives a complete light-theme setup whose name comes from
 * DeviceIdUtils.generateId(), run anew for each instance.
 */
package com.galletia.zsread.modules.book.config

import androidx.annotation.Keep
import com.galletia.zsread.utils.DeviceIdUtils
import app.theme.ThemePresets

@Keep
data class ReadCacheConfig(
    override var name: String = DeviceIdUtils.generateId(),
    override var type: String = "none",
    override var back: String = ThemePresets.getLightTheme().backColor,
    override var backAlpha: Int = 100,
    override var pageAnim: Int = 0,
    override var textColor: String = ThemePresets.getLightTheme().textColor,
    override var textFont: String = "",
    override var textBold: Int = 0,
    override var textSize: Int = 19,
    override var letterSpacing: Float = -0.02f,
    override var lineSpacingExtra: Int = 18,
    override var paragraphSpacing: Int = 18,
    override var titleTopSpacing: Int = 0,
    override var titleBottomSpacing: Int = 0,
    override var paragraphIndent: String = "　　",
    override var paddingBottom: Int = 32,
    override var paddingLeft: Int = 32,
    override var paddingRight: Int = 32,
    override var paddingTop: Int = 32,
    override var headerPaddingBottom: Int = 0,
    override var headerPaddingLeft: Int = 16,
    override var headerPaddingRight: Int = 16,
    override var headerPaddingTop: Int = 0,
    override var footerPaddingBottom: Int = 6,
    override var footerPaddingLeft: Int = 16,
    override var footerPaddingRight: Int = 16,
    override var footerPaddingTop: Int = 6,
    override var headerMode: Int = 0,
    override var footerMode: Int = 0,
    override var tipHeaderLeft: Int = PageStyle.chapterName.id,
    override var tipHeaderMiddle: Int = PageStyle.none.id,
    override var tipHeaderRight: Int = PageStyle.none.id,
    override var tipFooterLeft: Int = PageStyle.none.id,
    override var tipFooterMiddle: Int = PageStyle.none.id,
    override var tipFooterRight: Int = PageStyle.pageProgress.id,
    override var tipColor: Int = 0,
    override var tipBoldMode: Int = 0,
    override var tipColorMode: Int = 0
) : IReadConfig
