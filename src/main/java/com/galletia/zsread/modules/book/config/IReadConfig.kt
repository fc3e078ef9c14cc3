/*
 * Declares the mutable theme properties that code can read and write the same way on either
 * implementation. Values are raw ints, floats and strings, and what they mean is decided by the
 * code that reads them.
 */
package com.galletia.zsread.modules.book.config

/**
 * 阅读排版与配色配置项：当前配置 [ReadCacheConfig] 与代理 [ZSReadConfigProxy] 共用的属性。
 */
interface IReadConfig {
    var name: String
    var type: String
    var back: String
    var backAlpha: Int
    var pageAnim: Int
    var textBold: Int
    var textSize: Int
    var textFont: String
    var textColor: String
    var letterSpacing: Float
    var lineSpacingExtra: Int
    var paragraphSpacing: Int
    var titleTopSpacing: Int
    var titleBottomSpacing: Int
    var paragraphIndent: String
    var paddingTop: Int
    var paddingLeft: Int
    var paddingRight: Int
    var paddingBottom: Int
    var headerPaddingTop: Int
    var headerPaddingLeft: Int
    var headerPaddingRight: Int
    var headerPaddingBottom: Int
    var footerPaddingTop: Int
    var footerPaddingLeft: Int
    var footerPaddingRight: Int
    var footerPaddingBottom: Int
    /**
     * ReadLayoutConfig hides the header at headerMode 2 but the footer at footerMode 1, so the two
     * modes do not share values.
     */
    var headerMode: Int
    var footerMode: Int
    /**
     * Each tip slot holds a PageStyle id.
     */
    var tipHeaderLeft: Int
    var tipHeaderMiddle: Int
    var tipHeaderRight: Int
    var tipFooterLeft: Int
    var tipFooterMiddle: Int
    var tipFooterRight: Int
    var tipColor: Int
    var tipBoldMode: Int
    var tipColorMode: Int
}
