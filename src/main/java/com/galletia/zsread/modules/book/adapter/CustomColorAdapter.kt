/*
 * Shows a row of swatches for custom reading colors, with an add button in place of the swatch on
 * entries that report isNew. Each bind places the swatch by horizontal bias, colors its text
 * according to whether it equals getSelectedColor, and attaches click and long-click handlers.
 * Subclasses supply the selected color and handle adding, selecting and changing colors through
 * the abstract methods.
 */
package com.galletia.zsread.modules.book.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.data.local.CusColor
import com.galletia.zsread.databinding.ItemCustomColorBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

abstract class CustomColorAdapter() : BaseVBAdapter<CusColor, ViewBinding>() {
    /**
     * itemSize is read through its value property on every bind and treated as a Number.
     */
    val itemSize = q7.b(ReadConfigProvider(27))

    override fun createVBItemView(
        parent: ViewGroup,
        position: Int,
        layoutInflater: LayoutInflater
    ): ViewBinding = ItemCustomColorBinding.inflate(layoutInflater, parent, false)

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ViewBinding>,
        viewBinding: ViewBinding,
        position: Int,
        bean: CusColor
    ) {
        val binding = viewBinding as ItemCustomColorBinding
        val color = bean as CusColor? ?: return
        val isNew = color.isNew()
        val isSelect = color.data == getSelectedColor()
        val params = binding.csColorView.layoutParams as ConstraintLayout.LayoutParams
        // The bias grows linearly with position, so a step of v puts item 2 at 2v;
        // ConstraintLayout bias is meant to lie between 0 and 1, so the step times the last
        // position should not go above 1.
        params.horizontalBias = (itemSize.value as Number).toFloat() * position
        binding.csColorView.layoutParams = params
        // New entries show only the add icon and hide the swatch, and all other entries do the
        // reverse; INVISIBLE keeps the space in both cases.
        binding.ivColorView.visibility = if (!isNew) View.INVISIBLE else View.VISIBLE
        binding.csColorView.visibility = if (isNew) View.INVISIBLE else View.VISIBLE

        // Unselected swatches draw their text in the swatch color itself, while the selected one
        // picks a contrasting text color using a luminance threshold of 0.5.
        binding.csColorView.setTextColor(
            if (isSelect) {
                // Dark text on light colors, white text on dark ones
                if (ColorUtils.calculateLuminance(color.data) >= 0.5) -14540254 else Color.WHITE
            } else {
                color.data
            }
        )
        binding.csColorView.setShowColor(color.data)
        // The click and long-click handlers are built again on each bind, and the long-click one
        // also receives the adapter position.
        k4_2.setDebouncedClick(binding.csColorView, ColorItemAction(this, color, 0))
        binding.csColorView.setOnLongClickListener(ColorLongClickListener(this, color, position))
        k4_2.setDebouncedClick(binding.ivColorView) {
            onAddColor()
        }
    }

    abstract fun getSelectedColor(): Int
    abstract fun onAddColor()
    abstract fun onColorSelected(index: Int)
    abstract fun onColorChanged(oldIndex: Int, newIndex: Int)

    companion object {
        const val INITIAL_INDEX = 0
    }
}
