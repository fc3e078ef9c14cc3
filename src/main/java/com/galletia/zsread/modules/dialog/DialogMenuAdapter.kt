/*
 * Binds each menu string to an ItemDialogMenuBinding row for BottomMenuDialog. A row shows its
 * text, or an empty string for null, above a divider. The text is bold when boldSelected is on and
 * the row is selectedIndex. Taps are forwarded to the dialog's itemCallback.
 */
package com.galletia.zsread.modules.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemDialogMenuBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.theme.ThemeResolver

class DialogMenuAdapter(
    val dialog: BottomMenuDialog
) : BaseVBAdapter<CharSequence?, ItemDialogMenuBinding>() {
    /**
     * The default -1 matches no position, so no row is bolded or given the title colour.
     */
    var selectedIndex: Int = -1
    var boldSelected: Boolean = false
    val showDivider: Boolean = true
    var useThemeColors: Boolean = false

    override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): ItemDialogMenuBinding {
        return ItemDialogMenuBinding.inflate(inflater, parent, false)
    }

    override fun convertVBItemVH(helper: BaseVBViewHolder<ItemDialogMenuBinding>, binding: ItemDialogMenuBinding, position: Int, item: CharSequence?) {
        val itemBinding = binding
        val menuItem = item
        // 0 and 8 are View.VISIBLE and View.GONE. showDivider is a constant true, so every row
        // shows its divider.
        itemBinding.viewLine.visibility = if (showDivider) 0 else 8
        itemBinding.tvItem.text = menuItem ?: ""
        itemBinding.tvItem.paint.isFakeBoldText = boldSelected && position == selectedIndex
        // layoutPosition is read when the tap happens, not when the row is bound, so the reported
        // index stays current after rows move.
        k4_2.setDebouncedClick(itemBinding.root) { dialog.itemCallback(helper.layoutPosition) }
        if (useThemeColors) {
            // This applies only after applyTheme sets useThemeColors. The selected row gets
            // shiftedTitleColor and the others get shiftedSubtitleColor.
            itemBinding.tvItem.setTextColor(if (position == selectedIndex) ThemeResolver.shiftedTitleColor else ThemeResolver.shiftedSubtitleColor)
            k4_2.tintBackground(ThemeResolver.shiftedLineColor, itemBinding.viewLine)
        }
    }
}
