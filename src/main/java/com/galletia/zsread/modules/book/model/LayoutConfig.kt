/*
 * Maps each LayoutPreset to line and paragraph spacing and to page margins, and stores the user's
 * custom values. Fixed presets return constant pairs, while CUSTOM reads the current ZSReadConfig
 * fields. The save functions take those same fields, snap them with the shared LayoutAdjustRange
 * objects and write them to layoutStore under the private keys.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory
import app.storage.KeyValueStore

// 自定义值存储
internal val layoutStore: Lazy<Any?> = lazy(ReadBookLazyFactory(5))
private const val KEY_CUSTOM_LINE_SPACING = "layout_custom_line_spacing"
private const val KEY_CUSTOM_PARAGRAPH_SPACING = "layout_custom_paragraph_spacing"
private const val KEY_CUSTOM_PAGE_HORIZONTAL = "layout_custom_page_horizontal"
private const val KEY_CUSTOM_PAGE_VERTICAL = "layout_custom_page_vertical"

// 获取档位对应的 行距、段距
fun spacingValues(preset: LayoutPreset): LineParagraph {
    return when (preset) {
        LayoutPreset.COMPACT -> LineParagraph(6, 6)
        LayoutPreset.STANDARD -> LineParagraph(12, 12)
        LayoutPreset.COMFORTABLE -> LineParagraph(18, 18)
        LayoutPreset.LOOSE -> LineParagraph(24, 24)
        // CUSTOM reflects the live config, not what layoutStore holds.
        LayoutPreset.CUSTOM -> LineParagraph(
            ZSReadConfig.lineSpacingExtra,
            ZSReadConfig.paragraphSpacing
        )
    }
}

// 获取档位对应的页边距（上下、左右）
fun paddingValues(preset: LayoutPreset): PageMargin {
    return when (preset) {
        LayoutPreset.COMPACT -> PageMargin(8, 8)
        LayoutPreset.STANDARD -> PageMargin(16, 16)
        LayoutPreset.COMFORTABLE -> PageMargin(24, 24)
        LayoutPreset.LOOSE -> PageMargin(32, 32)
        LayoutPreset.CUSTOM -> PageMargin(
            ZSReadConfig.paddingTop,
            ZSReadConfig.paddingLeft
        )
    }
}

fun saveCustomSpacing() {
    val currentLine = ZSReadConfig.lineSpacingExtra
    val currentParagraph = ZSReadConfig.paragraphSpacing
    // Snapping keeps stored spacing within 0..30 whatever the config holds. putInt takes the value
    // before the key.
    val lineClamped = lineSpacingRange.clampToStep(currentLine)
    val paragraphClamped = paragraphSpacingRange.clampToStep(currentParagraph)
    (layoutStore.value as KeyValueStore).putInt(lineClamped, KEY_CUSTOM_LINE_SPACING)
    (layoutStore.value as KeyValueStore).putInt(paragraphClamped, KEY_CUSTOM_PARAGRAPH_SPACING)
}

fun saveCustomPadding() {
    val currentHorizontal = ZSReadConfig.paddingTop
    val currentVertical = ZSReadConfig.paddingLeft
    // paddingTop is checked against verticalPaddingRange (0..80) and stored under the vertical
    // key. paddingLeft uses horizontalPaddingRange (0..40) and the horizontal key.
    val horizontalClamped = verticalPaddingRange.clampToStep(currentHorizontal)
    val verticalClamped = horizontalPaddingRange.clampToStep(currentVertical)
    (layoutStore.value as KeyValueStore).putInt(horizontalClamped, KEY_CUSTOM_PAGE_VERTICAL)
    (layoutStore.value as KeyValueStore).putInt(verticalClamped, KEY_CUSTOM_PAGE_HORIZONTAL)
}
