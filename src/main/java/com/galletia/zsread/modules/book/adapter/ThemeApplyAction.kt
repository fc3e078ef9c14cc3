/*
 * Chains two callbacks for applying a theme background. ApplyUrlTheme passes the theme to
 * ThemeBookManager.setThemeBg together with an ApplyLocalTheme. That second step restyles reading
 * and selects the theme's main colour in the adapter. Both steps hold the same ThemeBackgroundBean
 * and adapter, so the selection follows the theme just set.
 */
package com.galletia.zsread.modules.book.adapter

import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.theme.ThemeBookManager

/**
 * 主题背景应用回调
 */
abstract class ThemeApplyAction(val theme: ThemeBackgroundBean) : () -> Unit {

    /** 设置主题背景，完成后刷新选中色 */
    class ApplyUrlTheme(
        theme: ThemeBackgroundBean,
        val adapter: BackColorAdapter,
    ) : ThemeApplyAction(theme) {
        override fun invoke() {
            ThemeBookManager.setThemeBg(
                theme,
                false,
                ApplyLocalTheme(theme, adapter),
            )
        }
    }

    /** 刷新阅读样式并以主题主色作为选中色 */
    class ApplyLocalTheme(
        theme: ThemeBackgroundBean,
        private val adapter: BackColorAdapter,
    ) : ThemeApplyAction(theme) {
        override fun invoke() {
            ZSReadConfig.requestStyles(true)
            // Only selectedColor changes here; selectedTextColor keeps its earlier value.
            adapter.selectedColor = theme.mainColor
            adapter.notifyDataSetChanged()
        }
    }
}
