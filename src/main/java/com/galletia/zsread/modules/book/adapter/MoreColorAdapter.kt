/*
 * Adapter for a grid of colour swatches, one per Int colour, with a check mark over the selected
 * one. Row height comes from itemHeight, applied when rows are created and again at each bind. A
 * tap notifies listener and onItemClickListener, stores the colour in selectedColor and redraws
 * every row; the check shows only while selected is true.
 */
package com.galletia.zsread.modules.book.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemMoreColorBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import color.ColorAlphaHelper
import callback.BooleanCallback

class MoreColorAdapter : BaseVBAdapter<Int, ItemMoreColorBinding>() {

    var selected = false
    /**
     * The default 0 matches a colour value of 0, so such a swatch shows the check once selected is
     * true, even before any tap.
     */
    var selectedColor = 0
    var itemHeight = 0


    var listener: BooleanCallback? = null

    /** The swatch size; the same value as itemHeight. */
    var itemSize: Int
        get() = itemHeight
        set(value) { itemHeight = value }

    /** A swatch tap: the row view, its colour and its position. */
    var onItemClickListener: ((View, Int, Int) -> Unit)? = null

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemMoreColorBinding {
        val viewBinding =
            ItemMoreColorBinding.inflate(layoutInflater, parent, false)
        val params = viewBinding.root.layoutParams
        // Negative values, which LayoutParams would read as MATCH_PARENT or WRAP_CONTENT, are
        // clamped to 0.
        params.height = if (itemHeight < 0) 0 else itemHeight
        viewBinding.root.layoutParams = params
        return viewBinding
    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemMoreColorBinding>,
        binding: ItemMoreColorBinding,
        position: Int,
        item: Int,
    ) {
        val color = item ?: return
        val params = binding.root.layoutParams
        // Reapplied on bind so a changed itemHeight reaches recycled rows.
        params.height = if (itemHeight < 0) 0 else itemHeight
        binding.root.layoutParams = params
        binding.csvMoreColor.setTextColor(color)
        binding.csvMoreColor.setShowColor(color)
        binding.ivMoreDone.visibility = if (selected && (selectedColor == color)) View.VISIBLE else View.GONE
        // Black check on light colours, white on dark ones, to keep it visible.
        if (ColorAlphaHelper.luminance(color) >= 0.5) {
            k4_2.tintImage(binding.ivMoreDone, Color.BLACK)
        } else {
            k4_2.tintImage(binding.ivMoreDone, Color.WHITE)
        }
        k4_2.setDebouncedClick(binding.root) {
            // Both callbacks run before selectedColor changes, so they still see the old
            // selection.
            listener?.invoke(true)
            onItemClickListener?.invoke(binding.root, color, position)
            selectedColor = color
            // A full redraw clears the old check and draws the new one.
            notifyDataSetChanged()
        }
    }

}
