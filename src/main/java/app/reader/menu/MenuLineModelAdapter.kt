/*
 * Binds the line-style options of the selection menu popup. The background style shows a color
 * block and hides the line icon. Every other style shows its icon, title and per-style horizontal
 * padding. An option is selected only when its id equals the highlight entity's style, and it is
 * then tinted with the highlight color. Unselected options get a grey block and no icon filter.
 * Clicks pass the popup, the style and this adapter to ClickHandler.
 */
package app.reader.menu

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import app.click.ClickHandler
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemMenuLineModelBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import app.theme.HighlightColor
import app.theme.LineStyle

/**
 * 划线样式选择适配器
 *
 * 背景样式显示色块，其余样式显示线条图标；当前选中的样式使用高亮颜色着色。
 */
class MenuLineModelAdapter(val host: SelectionMenuPopup) : BaseVBAdapter<Any?, ViewBinding>() {

    override fun convertVBItemVH(holder: BaseVBViewHolder<ViewBinding>, viewBinding: ViewBinding, position: Int, item: Any?) {
        viewBinding as ItemMenuLineModelBinding
        item as LineStyle?
        if (item == null) return

        val popup = host
        val highlightEntity = popup.highlightEntity
        val mColor = highlightEntity?.color ?: HighlightColor.Red.value

        val isBackground = item.id == LineStyle.Back.id
        // With no highlight entity, no style is selected, even though mColor still falls back to
        // Red.
        val isSelected = highlightEntity != null && item.id == highlightEntity.style

        viewBinding.apply {
            viewMenuBg.isVisible = isBackground
            ivMenuLine.isVisible = !isBackground
            ivMenuLine.setImageResource(item.iconResId())
            tvMenuName.text = item.title

            // Only left and right padding change per style. The existing top and bottom padding
            // are kept.
            ivMenuLine.setPadding(
                item.paddingPx(),
                ivMenuLine.paddingTop,
                item.paddingPx(),
                ivMenuLine.paddingBottom,
            )

            (viewMenuBg.background as? GradientDrawable)?.setColor(
                if (isSelected) mColor else "#767678".toColorInt(),
            )
            // The block is tinted only when its background is a GradientDrawable. SRC_IN keeps the
            // icon's shape but fills it with the highlight color.
            if (isSelected) {
                ivMenuLine.setColorFilter(mColor, PorterDuff.Mode.SRC_IN)
            } else {
                // Clearing the filter stops a recycled view from keeping the tint of an earlier
                // selected style.
                ivMenuLine.colorFilter = null
            }

            // The code 17 and the style item go to ClickHandler with the popup.
            k4_2.setDebouncedClick(root, ClickHandler(popup, item, this@MenuLineModelAdapter, 17))
        }
    }

    override fun createVBItemView(parent: ViewGroup, position: Int, layoutInflater: LayoutInflater): ViewBinding {
        return ItemMenuLineModelBinding.inflate(layoutInflater, parent, false)
    }
}
