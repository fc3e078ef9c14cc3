/*
 * Adapter whose rows are either colour choices or plain title lines, decided once by the viewType
 * passed to the constructor. A viewType of 0 means Int colour entities in ItemAutoColorBinding;
 * any other value means CharSequence titles in ItemBookDetailsBinding. createVBItemView and
 * convertVBItemVH test viewType the same way, so the binding cast matches the inflated layout.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.VBBinding
import app.click.ClickDispatcher
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.galletia.zsread.databinding.ItemAutoColorBinding
import com.galletia.zsread.databinding.ItemBookDetailsBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.wrap.worker.HighlightColors
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeResolver
import app.res.StringResources

class SettingItemAdapter(val viewType: Int) : BaseVBAdapter<Any?, VBBinding>() {
    override fun convertVBItemVH(
        vbHolder: BaseVBViewHolder<VBBinding>,
        binding: VBBinding,
        vbType: Int,
        entity: Any?
    ) {
        if (this.viewType != 0) {
            val detailBinding = binding as ItemBookDetailsBinding
            val title = entity as CharSequence?
            if (title != null) {
                val context = detailBinding.root.context
                // When l0_2.c(context) returns false, the title keeps whatever text colour it
                // already had; only the true case sets ThemeResolver.shiftedTitleColor.
                val isDarkNight = l0_2.c(context)
                detailBinding.tvTitle.setText(title)
                if (isDarkNight) {
                    detailBinding.tvTitle.setTextColor(ThemeResolver.shiftedTitleColor)
                }
            }
        } else {
            val autoBinding = binding as ItemAutoColorBinding
            val color = entity as Int?
            if (color != null) {
                val defaultColor = HighlightColors.DEFAULT_HIGHLIGHT
                // The raw item colour is compared with the normalized configured auto-read colour,
                // so a row counts as selected only when its stored value already equals that
                // normalized form.
                val isAuto = (color == HighlightColors.normalizeHighlightColor(ZSReadConfig.autoReadColor))
                val normalizedColor = HighlightColors.normalizeHighlightColor(color)

                var textResId: Int? = null

                // A normalized colour of 0 gets the none label, one specific value gets the
                // auto-read-match label, and every other colour gets no label and is shown as
                // itself.
                if (normalizedColor != 0) {
                    if (normalizedColor == 28036591) {
                        textResId = StringResources.auto_read_match_color
                    }
                } else {
                    textResId = StringResources.none_text
                }

                // Labelled rows draw the swatch in tintColor instead of their own colour, and when
                // they are also selected the swatch text switches to backColor.
                val displayColor = if (textResId != null) ThemeColorManager.tintColor else color
                autoBinding.csvMoreColor.setShowColor(displayColor)
                val textColor = if (textResId != null && isAuto) ThemeColorManager.backColor else displayColor
                autoBinding.csvMoreColor.setTextColor(textColor)
                k4_2.tintImage(autoBinding.ivMoreDone, -1)
                // The done icon marks selection only on unlabelled rows; labelled rows show it
                // through backColor label text instead.
                autoBinding.ivMoreDone.setVisibility(if (textResId == null && isAuto) View.VISIBLE else View.GONE)

                if (textResId != null) {
                    autoBinding.tvMoreNone.setVisibility(View.VISIBLE)
                    autoBinding.tvMoreNone.setText(textResId)
                    autoBinding.tvMoreNone.setTextColor(if (isAuto) ThemeColorManager.backColor else ThemeColorManager.textColor)
                } else {
                    autoBinding.tvMoreNone.setVisibility(View.GONE)
                }

                // The click carries the raw, un-normalized colour.
                k4_2.setDebouncedClick(autoBinding.csvMoreColor, ClickDispatcher(color, this, 26))
            }
        }
    }

    override fun createVBItemView(
        viewGroup: ViewGroup,
        itemType: Int,
        inflater: LayoutInflater
    ): VBBinding {
        if (this.viewType != 0) {
            return ItemBookDetailsBinding.inflate(inflater, viewGroup, false)
        }
        return ItemAutoColorBinding.inflate(inflater, viewGroup, false)
    }
}
