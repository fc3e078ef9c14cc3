/*
 * Each setting carries its own bounds; TextFont's are both 0, while VerticalPadding, for example,
 * spans 0 to 80.
 */
package com.galletia.zsread.modules.book.model

/**
 * 阅读设置项及其取值范围（与 [lineSpacingRange] 等调节范围一致）。
 */
enum class ReadSettingType(val minValue: Int, val maxValue: Int) {
    TextSize(10, 30),
    TextFont(0, 0),
    LineSpacing(0, 30),
    ParagraphSpacing(0, 30),
    HorizontalPadding(0, 40),
    VerticalPadding(0, 80),
}
