/*
 * Handles selections in the theme settings list for variants chosen by the theme value. Variant 1
 * hides the switch and gets a title, while the others show the switch with an empty title. Variant
 * 0 maps each item id to a ThemeSkinManager status flag. Every other variant loads the chosen skin
 * asynchronously and redraws the list once loading ends.
 */
package com.galletia.zsread.modules.setting

import app.click.ThemeSettingAdapter
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.data.theme.SkinThemeBean
import com.galletia.zsread.utils.ToastHelper

class ThemeSettingHandler(
    val mActivity: ThemeActivity,
    val theme: Int
): ThemeSettingAdapter(
        showSwitch = theme != 1,
        title = if (theme == 1) "模式" else ""
) {



    override fun onThemeSelected(bean: SkinThemeBean, isSelected: Boolean) {
        // Variant 0 toggles the status switches, every other variant loads the chosen skin
        if (theme == 0) {
            when (bean.id) {
                "system" -> {
                    // Each flag is written only when the requested state differs, so a repeated
                    // event with the same value has no effect, and unknown ids are ignored.
                    if (ThemeSkinManager.isSystemStatus != isSelected) {
                        ThemeSkinManager.setSystemAuto(isSelected)
                        // Enabling system mode empties the activity's list, and disabling it
                        // restores localSkinList.
                        val list = if (isSelected) mutableListOf() else {
                            ThemeSkinManager.localSkinList
                        }
                        mActivity.listAdapter.setNewData(list)
                    }
                }

                "links" -> {
                    if (ThemeSkinManager.isLinksStatus != isSelected) {
                        ThemeSkinManager.setLinksAuto(isSelected)
                    }
                }

               "no_blue" -> {
                    if (ThemeSkinManager.isAutoClearBlue != isSelected) {
                        ThemeSkinManager.setClearBlue(isSelected)
                    }
                }
            }
            return
        }
        // Picking the skin already in use does nothing. Otherwise the loading alert stays up until
        // the callback hides it, redraws the rows and shows a toast only on failure.
        if (ThemeSkinManager.skinTheme != bean) {
            mActivity.showLoadingAlert("加载皮肤包...")
            ThemeSkinManager.loadLocalSkin(bean) { success ->
                mActivity.hideLoadingAlert()
                notifyDataSetChanged()
                if (!success) ToastHelper.showToast("加载失败")
            }
        }
    }


}
