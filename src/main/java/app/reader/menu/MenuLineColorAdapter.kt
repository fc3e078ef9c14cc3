/*
 * Binds the highlight-color swatches of the selection menu popup. Each bind works out the color to
 * show, marks the swatch selected when that color equals the popup's current highlight color, and
 * picks black or white foreground from the color's lightness. It then wires a click handler to the
 * host popup, and for the custom swatch alone a long-click handler. A non-null customColor
 * overrides what the custom swatch shows.
 */
package app.reader.menu

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.databinding.ItemMenuLineColorBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.fragment.ViewClickAction2
import com.galletia.zsread.utils.addBrightness
import com.galletia.zsread.utils.isLightColor
import app.theme.HighlightColor

/**
 * 划线颜色选择适配器
 *
 * 自定义色块长按时交给 [ColorSelectListener] 处理。
 */
class MenuLineColorAdapter(val host: SelectionMenuPopup) : BaseVBAdapter<Any?, ViewBinding>() {

    /** 自定义色块显示的颜色，为空时取当前高亮颜色或本地保存的自定义颜色 */
    var customColor: Int? = null

    override fun convertVBItemVH(holder: BaseVBViewHolder<ViewBinding>, viewBinding: ViewBinding, position: Int, item: Any?) {
        viewBinding as ItemMenuLineColorBinding
        item as HighlightColor?
        if (item == null) return

        val popup = host
        val highlightEntity = popup.highlightEntity
        // Without a highlight entity, Red counts as the current color, so the red swatch shows as
        // selected.
        val mColor = highlightEntity?.color ?: HighlightColor.Red.value
        val isCustomColor = item.isCustom()
        val showColor = if (!isCustomColor) {
            item.value
        } else {
            // 当前高亮色不是预设色时沿用它，否则取本地保存的自定义颜色
            customColor ?: if (mColor != HighlightColor.Red.value &&
                mColor != HighlightColor.Yellow.value &&
                mColor != HighlightColor.Green.value &&
                mColor != HighlightColor.Blue.value
            ) mColor else SPData.customColor
        }
        // Selection compares color values, not swatch identity. When the custom swatch falls back
        // to mColor because mColor is not a preset, this is always true, so the custom swatch
        // shows the done icon.
        val isSelected = showColor == mColor

        viewBinding.apply {
            csvMenuColor.setShowColor(showColor)
            // The add icon appears only on an unselected custom swatch. A selected swatch shows
            // the done icon instead.
            ivMenuAdd.isGone = isSelected || !isCustomColor
            ivMenuDone.isVisible = isSelected
            tvMenuCustom.isGone = !isCustomColor

            // A light color gets black icons and text, and a label background from
            // addBrightness(-40). A dark color gets white and addBrightness(40), so the label
            // stays distinct from the swatch.
            val darkerColor = if (showColor.isLightColor()) {
                k4_2.tintImage(ivMenuAdd, Color.BLACK)
                k4_2.tintImage(ivMenuDone, Color.BLACK)
                tvMenuCustom.setTextColor(Color.BLACK)
                showColor.addBrightness(-40)
            } else {
                k4_2.tintImage(ivMenuAdd, Color.WHITE)
                k4_2.tintImage(ivMenuDone, Color.WHITE)
                tvMenuCustom.setTextColor(Color.WHITE)
                showColor.addBrightness(40)
            }

            if (isCustomColor) {
                k4_2.tintBackground(darkerColor, tvMenuCustom)
            }

            // One ViewClickAction is built per bind. It is wrapped with showColor for the click
            // and is also handed to ColorSelectListener for the long-click.
            val clickAction = ViewClickAction(popup, this@MenuLineColorAdapter, 0)
            k4_2.setDebouncedClick(root, ViewClickAction2(clickAction, showColor, 2))
            if (isCustomColor) {
                root.setOnLongClickListener(ColorSelectListener(popup, showColor, this@MenuLineColorAdapter, clickAction))
            } else {
                // Clearing matters because views are recycled. A view once bound to the custom
                // swatch would otherwise keep its long-click listener when rebound to a preset.
                root.setOnLongClickListener(null)
            }
        }
    }

    override fun createVBItemView(parent: ViewGroup, position: Int, layoutInflater: LayoutInflater): ViewBinding {
        return ItemMenuLineColorBinding.inflate(layoutInflater, parent, false)
    }
}
