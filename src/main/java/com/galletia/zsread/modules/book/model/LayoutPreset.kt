/*
 * Each preset's spacing and margins come from spacingValues and paddingValues, called with the
 * preset itself; presets holds all five in declaration order.
 */
package com.galletia.zsread.modules.book.model

/**
 * 排版档位（紧凑、标准、舒适、宽松、自定义）：行距段距与页边距各按档位取值，见 [spacingValues]、[paddingValues]。
 */
enum class LayoutPreset {
    COMPACT, STANDARD, COMFORTABLE, LOOSE, CUSTOM;

    fun spacingFor(): LineParagraph = spacingValues(this)

    fun paddingFor(): PageMargin = paddingValues(this)

    companion object {
        val presets: List<LayoutPreset> = entries
    }
}
