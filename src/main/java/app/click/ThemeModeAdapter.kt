/*
 * Renders SkinModeBean entries as one rounded group, with the fixed title shown above the first
 * row. The row whose id equals currentMode gets the check mark and the main color for its name;
 * the others use the title color. currentMode is read from ThemeSkinManager.getSkinModes() once,
 * when the adapter is created, so the mark moves only if it is reassigned and the rows are
 * rebound. Row clicks go to the abstract onThemeSelected.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.data.model.SkinModeBean
import com.galletia.zsread.databinding.ItemThemeSettingBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import app.res.ColorResources
import app.res.DrawableIds

/**
 * 主题模式切换适配器，依赖于列表的项布局
 */
abstract class ThemeModeAdapter : BaseVBAdapter<SkinModeBean?, ItemThemeSettingBinding>() {
    val themeTitle = "主题"
    //主题模式
     var currentMode: String = ThemeSkinManager.getSkinModes()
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
        item: SkinModeBean?
    ) {
        val theme = item?:return
        val isFirst = position == 0
        // Position picks the background. In a 3-item list, rows 0, 1 and 2 get the top, center and
        // bottom shapes. In a 1-item list, row 0 matches isFirst first and gets the top shape.
        val isLast = position >= dataList.lastIndex

        vb.tvName.text = theme.name
        vb.tvDesc.text = theme.desc

        vb.tvDesc.visibility = if (theme.desc.isNotEmpty()) View.VISIBLE else View.GONE
        // This adapter never shows the switch that the shared item layout contains.
        vb.swOpen.visibility = View.GONE
        vb.ivDone.visibility = if (currentMode == theme.id) View.VISIBLE else View.GONE
        vb.tvName.setTextColor(if (currentMode == theme.id) {
            j4_2.c(ColorResources.main_color).toInt()
        } else {
            j4_2.c(ColorResources.skin_main_title_color).toInt()
        })

        val showTopTitle = isFirst
        vb.tvTitle.text = themeTitle
        vb.tvTitle.visibility = if (showTopTitle) View.VISIBLE else View.GONE
        vb.llBody.setBackgroundResource(
            when {
                isFirst -> DrawableIds.shape_item_top
                isLast -> DrawableIds.shape_item_bot
                else -> DrawableIds.shape_item_cen
            }
        )
        k4_2.setDebouncedClick(vb.root) { onThemeSelected(theme) }

    }
    protected abstract fun onThemeSelected(mode: SkinModeBean)
}
