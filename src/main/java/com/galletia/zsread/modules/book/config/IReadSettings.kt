/*
 * Declares the reader-wide settings. Only autoReadSpeedRatio, normalConfig and isNormalConfig are
 * read-only here; every other property can be set through this interface, and the four functions
 * answer mode questions.
 */
package com.galletia.zsread.modules.book.config

/**
 * 阅读器的全局设置（不随主题切换的项），由 [ZSReadConfig] 实现。
 */
interface IReadSettings {
    var autoReadSpeed: Int
    var autoPageAnim: Int
    val autoReadSpeedRatio: Float
    var pageNumberMode: Int
    var pageAdjustMode: Int
    var hideStatusBar: Int
    var hideNavigateBar: Int
    var pageVolumeMode: Int
    var screenTimeoutMode: Int
    var replacePublisherFont: Int
    var pageDoubleMode: Int
    var chineseEnvMode: Int
    var eyeProtection: Boolean
    var cjkLineBreakOptimization: Boolean
    var autoReadColor: Int
    val normalConfig: ReadCacheConfig
    val isNormalConfig: Boolean

    fun isScrollStatus(): Boolean

    fun isPageAdjustAll(): Boolean

    fun isHideStatusBar(): Boolean

    fun isHideNavigateBar(): Boolean
}
