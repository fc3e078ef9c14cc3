/*
 * Binds SkinThemeBean rows in one of two modes fixed by showSwitch. In switch mode, each row shows
 * a switch set from theme.isChecked and reports user toggles with the new state. Otherwise, the
 * row equal to ThemeSkinManager.skinTheme is marked and highlighted, and a row click reports its
 * theme with false. The optional title appears only above the first row, and backgrounds form a
 * top, center and bottom group as positions advance.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.data.theme.SkinThemeBean
import com.galletia.zsread.databinding.ItemThemeSettingBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import app.res.ColorResources
import app.res.DrawableIds

/**
 * 主题切换适配器，依赖于列表的项布局
 */
abstract class ThemeSettingAdapter(
    val showSwitch: Boolean,
    val title: String
) : BaseVBAdapter<SkinThemeBean?, ItemThemeSettingBinding>() {

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemThemeSettingBinding {
        return ItemThemeSettingBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(
        vh: BaseVBViewHolder<ItemThemeSettingBinding>,
        vb: ItemThemeSettingBinding,
        position: Int,
        item: SkinThemeBean?
    ) {
        val theme = item ?: return
        val isFirst = position == 0
        val isLast = position >= dataList.lastIndex
        // This is always false in switch mode, so the check mark and main-color name appear only
        // in click mode. The match uses equals on SkinThemeBean.
        val isChecked = !showSwitch && ThemeSkinManager.skinTheme == theme

        vb.tvName.text = theme.name
        vb.tvDesc.text = theme.desc
        vb.tvTitle.text = title

        vb.tvDesc.visibility = if (theme.desc.isNotEmpty()) View.VISIBLE else View.GONE
        vb.swOpen.visibility = if (showSwitch) View.VISIBLE else View.GONE
        vb.ivDone.visibility = if (isChecked) View.VISIBLE else View.GONE
        vb.tvTitle.visibility = if (title.isNotEmpty() && isFirst) View.VISIBLE else View.GONE
        vb.tvName.setTextColor(
            if (isChecked) {
                j4_2.c(ColorResources.main_color).toInt()
            } else {
                j4_2.c(ColorResources.skin_main_title_color).toInt()
            }
        )
        vb.llBody.setBackgroundResource(
            when {
                isFirst -> DrawableIds.shape_item_top
                isLast -> DrawableIds.shape_item_bot
                else -> DrawableIds.shape_item_cen
            }
        )

        if (showSwitch) {
            // The old listener is removed before setChecked, so rebinding a recycled row does not
            // report its new state as a user toggle. A listener for this theme is then attached.
            vb.swOpen.setOnCheckedChangeListener(null)
            vb.swOpen.setChecked(theme.isChecked)
            vb.swOpen.setOnCheckedChangeListener { _, checked -> onThemeSelected(theme, checked) }
        } else {
            k4_2.setDebouncedClick(vb.root) { onThemeSelected(theme, false) }
        }
    }

    abstract fun onThemeSelected(theme: SkinThemeBean, isChecked: Boolean)
}
