/*
 * Handles a tap on one colour tile. Behaviour is fixed at bind time by the three kind flags,
 * checked in the order image, more, custom, then plain. Theme-changing taps go through
 * ThemeBookManager.requestThemeIntercept with the hosting activity and a target built from the
 * colours. Its callback then writes the adapter's selection, stores the theme colour, requests
 * restyled reading and refreshes the list. The remaining cases hand the item to the adapter's
 * themeCallback or customCallback.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.View
import app.target.createTarget
import app.theme.ThemeColors
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.modules.book.ApplyColor
import com.galletia.zsread.modules.book.DefaultColorOption
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.theme.ThemeBookManager

/**
 * 背景色 [BackColorAdapter] 条目的点击回调。
 */
class BackColorClickAction(
    private val isImageBack: Boolean,
    private val backItem: ThemeColors,
    private val adapter: BackColorAdapter,
    private val isMoreItem: Boolean,
    private val isCustomItem: Boolean,
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        if (isImageBack) {
            // A local theme is applied only when it is not already selected, so tapping the
            // current theme does nothing. With no local theme, the item goes to themeCallback.
            ThemeBookManager.getLocalTheme()?.let { themeModel ->
                if (!ThemeBookManager.isSelectItem(themeModel)) {
                    ThemeBookManager.requestThemeIntercept(
                        k4_2.findActivity(view),
                        backItem.createTarget(),
                        true,
                        ThemeApplyAction.ApplyUrlTheme(themeModel, adapter),
                    )
                }
            } ?: run { adapter.themeCallback(backItem) }
        } else if (isMoreItem) {
            adapter.themeCallback(backItem)
        } else if (isCustomItem) {
            val lastCustomColor = ThemeBookManager.getLastCustomColor()
            // No saved custom colour opens the adapter's callback so one can be chosen. A saved
            // colour is applied directly.
            val customColors =
                if (lastCustomColor == null) DefaultColorOption else ApplyColor(lastCustomColor)
            when (customColors) {
                is ApplyColor -> {
                    val color = customColors.color
                    // The request is skipped when both saved colours already equal the current
                    // config, so tapping the active custom colour has no effect.
                    if (ZSReadConfig.getBackColorInt() != color.backColorInt ||
                        ZSReadConfig.getTextColorInt() != color.textColorInt
                    ) {
                        ThemeBookManager.requestThemeIntercept(
                            k4_2.findActivity(view),
                            color.createTarget(),
                            true,
                        ) {
                            // The selection is written before notifyDataSetChanged so that the
                            // redraw marks the newly applied tile.
                            adapter.selectedColor = color.backColorInt
                            adapter.selectedTextColor = color.textColorInt
                            ThemeBookManager.setThemeColor(color)
                            ZSReadConfig.requestStyles(true)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                DefaultColorOption -> adapter.themeCallback(backItem)
            }
        } else if (adapter.matchTextColor) {
            adapter.customCallback(backItem)
        } else {
            // 非匹配模式：直接设置
            ThemeBookManager.requestThemeIntercept(
                k4_2.findActivity(view),
                backItem.createTarget(),
                true,
            ) {
                // Same sequence as the custom branch, using the tapped tile's own colours.
                adapter.selectedColor = backItem.backColorInt
                adapter.selectedTextColor = backItem.textColorInt
                ThemeBookManager.setThemeColor(backItem)
                ZSReadConfig.requestStyles(true)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
