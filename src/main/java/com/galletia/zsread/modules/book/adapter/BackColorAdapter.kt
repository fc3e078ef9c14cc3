/*
 * Binds each ThemeColors entry to one colour tile and picks the tile's look from the entry's kind:
 * the dark preset, a MoreThemeColor, a DefaultThemeColors image back, a TextThemeColor custom
 * colour, or a plain colour pair. Selection is not stored per item. Every bind recomputes it from
 * selectedColor and selectedTextColor, so callers change those fields and then refresh the
 * adapter. Taps go to a BackColorClickAction and long presses to a ChapterLongClickListener. Both
 * receive the adapter, so they can read matchTextColor, fire themeCallback or customCallback, and
 * write the selection.
 */
package com.galletia.zsread.modules.book.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.theme.DefaultThemeColors
import app.theme.MoreThemeColor
import app.theme.TextThemeColor
import app.theme.ThemeColors
import app.theme.ThemePresets
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.database.dao.DaoCallbackDispatcher
import com.galletia.zsread.databinding.ItemSettingBackColorBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.utils.ImageLoader

/**
 * 背景色列表适配器。
 * 展示背景色的颜色磁贴，支持单色、自定义颜色、背景图和文字色匹配模式。
 */
class BackColorAdapter(val defaultColor: Int, val matchTextColor: Boolean) :
    BaseVBAdapter<ThemeColors?, ItemSettingBackColorBinding>() {

    /**
     * Background colour a tile must equal to be drawn as selected. The click actions write it
     * before calling notifyDataSetChanged.
     */
    var selectedColor = 0
    /**
     * Compared together with selectedColor only on plain tiles while matchTextColor is true.
     */
    var selectedTextColor = 0

    /** The selected colours as the reading settings sheet sets them: [selectedColor] and [selectedTextColor]. */
    var backColor: Int
        get() = selectedColor
        set(value) {
            selectedColor = value
        }
    var textColor: Int
        get() = selectedTextColor
        set(value) {
            selectedTextColor = value
        }
    /**
     * Width step for the leading spacer. When matchTextColor is false the spacer is layoutPosition
     * × itemWidth wide, so position 2 with itemWidth 30 gives 60.
     */
    var itemWidth = 0
    val tileSize = j4_2.a(44)
    /**
     * Receives the item when the more tile, an image tile with no local theme, or a custom tile
     * with no saved colour is tapped.
     */
    @JvmField
    var themeCallback: (ThemeColors) -> Any? = DaoCallbackDispatcher(16)

    /** A grid of [spanCount] colour pairs; as cards, a tile is selected when both colours match. */
    constructor(useCard: Boolean, spanCount: Int) : this(0, useCard)

    /**
     * Receives a plain tile's item on tap while matchTextColor is true, instead of the colour
     * being applied directly.
     */
    var customCallback: (ThemeColors) -> Any? = DaoCallbackDispatcher(17)

    /** The tile callback as the reading settings sheet sets it: the same as [themeCallback]. */
    var onItemClick: (ThemeColors) -> Any?
        get() = themeCallback
        set(value) {
            themeCallback = value
        }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemSettingBackColorBinding>,
        binding: ItemSettingBackColorBinding,
        position: Int,
        item: ThemeColors?
    ) {
        // A null entry is left unbound, so the holder keeps whatever its previous bind drew.
        item ?: return
        val target = holder.vb

        // 选中时文字使用完成色，未选中时与背景同色
        fun showColor(colors: ThemeColors, selected: Boolean) {
            if (selected) {
                target.csvBackColor.setShowColor(colors.backColorInt)
                target.csvBackColor.setTextColor(colors.doneColorInt)
                return
            }
            target.csvBackColor.setShowColor(colors.backColorInt)
            target.csvBackColor.setTextColor(colors.backColorInt)
        }

        // With matchTextColor on, the spacer collapses to zero for every position.
        target.spaceBack.updateLayoutParams {
            width = if (matchTextColor) 0 else holder.layoutPosition * itemWidth
        }
        val menuItemLightBg = ThemeColorManager.menuItemLightBg
        val iSize = ThemeColorManager.moreTileFillColor
        // These flags drive the branch below and are also handed to the click and long-click
        // listeners. A tile's behaviour therefore follows how it was drawn. The if-chain order
        // sets precedence: an item equal to the dark preset takes the night branch whatever its
        // class.
        val isMoreItem = item is MoreThemeColor
        val isCustomItem = item is TextThemeColor
        val isImageBack = item is DefaultThemeColors
        val isNightItem = item == ThemePresets.getDarkTheme()
        // Every optional view is reset before branching, and each branch turns on only what it
        // needs. This keeps a reused holder from showing another kind's icon, label or mask.
        target.tvBackMore.isVisible = false
        target.ivBackNight.isVisible = false
        target.tvBackLabel.isVisible = false
        target.ivBackCustom.isVisible = false
        target.csvBackColor.setMaskView(false)
        target.csvBackColor.isVisible = true
        target.tvBackLabel.setTextColor(ThemeColorManager.labelTextColor)
        (target.tvBackLabel.background as? GradientDrawable)?.setColor(ThemeColorManager.menuItemLightBg)
        target.csvBackColor.setOnlyLine(false)
        target.ivBackBacks.isVisible = isImageBack
        // The night tile is tinted with its own text colour. It is selected by background alone,
        // even when matchTextColor is on.
        if (isNightItem) {
            // 夜间模式：显示夜间图标
            target.ivBackNight.isVisible = true
            if (target.ivBackNight.isVisible) {
                k4_2.tintImage(target.ivBackNight, item.textColorInt)
            }
            showColor(item, selectedColor == item.backColorInt)
        } else if (isMoreItem) {
            target.csvBackColor.setShowColor(iSize)
            target.csvBackColor.setTextColor(iSize)
            target.tvBackMore.text = "更多"
            target.tvBackMore.isVisible = true
            target.tvBackMore.setTextColor(menuItemLightBg)
        } else if (isImageBack) {
            // With a local theme, the tile shows the theme's cover and turns the colour view into
            // a line overlay, visible only while that theme's id equals the current model's. A
            // null themeModel counts as not selected. Without a local theme it falls back to a
            // plain colour tile with the custom icon.
            val localTheme = ThemeBookManager.getLocalTheme()
            val themeModel = ThemeBookManager.getThemeModel()
            if (localTheme != null) {
                val isSelected = localTheme.id == themeModel?.id
                ImageLoader.loadInto(
                    localTheme.cover,
                    target.ivBackBacks,
                    ImageLoader.getDefaultOptions().clone().centerCrop(),
                )
                // Color.parseColor throws on a string it cannot parse, and runCatching turns that
                // into the white fallback.
                runCatching {
                    target.csvBackColor.setTextColor(Color.parseColor(localTheme.fontColor))
                }.onFailure {
                    // 颜色解析失败，使用白色
                    target.csvBackColor.setTextColor(Color.WHITE)
                }
                target.csvBackColor.setOnlyLine(true)
                target.csvBackColor.isVisible = isSelected
                target.ivBackCustom.isVisible = false
            } else {
                val color = (item as DefaultThemeColors).backColorInt
                target.csvBackColor.setShowColor(color)
                target.csvBackColor.setTextColor(color)
                target.csvBackColor.setOnlyLine(false)
                target.csvBackColor.isVisible = true
                target.ivBackCustom.isVisible = true
            }
            target.tvBackLabel.isVisible = true
            target.tvBackLabel.text = j4_2.f(R.string.long_press_setting_image)
        } else if (isCustomItem) {
            val lastCustomColor = ThemeBookManager.getLastCustomColor()
            target.tvBackLabel.isVisible = true
            target.ivBackCustom.isVisible = true
            target.tvBackLabel.text = j4_2.f(R.string.long_press_setting)
            // Selected only when a custom colour has been saved and its background equals
            // selectedColor. Text colour is not compared here, even in match mode.
            val isSelected = lastCustomColor != null && selectedColor == lastCustomColor.backColorInt
            if (lastCustomColor != null && isSelected) {
                // 自定义并已配置过，则显示自定义值
                k4_2.tintImage(target.ivBackCustom, lastCustomColor.textColorInt)
                showColor(lastCustomColor, true)
            } else {
                k4_2.tintImage(target.ivBackCustom, menuItemLightBg)
                target.csvBackColor.setShowColor(iSize)
                target.csvBackColor.setTextColor(iSize)
            }
        } else {
            // For example, if the background matches but selectedTextColor differs, the tile is
            // selected when matchTextColor is false and unselected when it is true.
            val isSelected = if (matchTextColor) {
                // 需要背景色和文字色同时匹配
                selectedColor == item.backColorInt && selectedTextColor == item.textColorInt
            } else {
                // 只需要背景色匹配
                selectedColor == item.backColorInt
            }
            showColor(item, isSelected)
        }

        // Listeners are set again on every bind so they capture this item and its flags rather
        // than those of the holder's previous item.
        target.root.setOnLongClickListener(
            ChapterLongClickListener(isCustomItem, isImageBack, this, item)
        )
        k4_2.setDebouncedClick(target.root, BackColorClickAction(isImageBack, item, this, isMoreItem, isCustomItem))
    }

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemSettingBackColorBinding {
        // The parent is given for layout parameters but not attached to; the list adds the view
        // itself.
        return ItemSettingBackColorBinding.inflate(layoutInflater, parent, false)
    }
}

/** The light fill behind tile labels and the custom tile's icon. */
private val ThemeColorManager.menuItemLightBg: Int get() = leftMap

/** The neutral colour of the "more" and unset custom tiles. */
private val ThemeColorManager.moreTileFillColor: Int get() = iconColor

/** The text colour of tile labels. */
private val ThemeColorManager.labelTextColor: Int get() = textColor
