/*
 * Binds MenuItem rows for the list inside MenuPopupWindow and keeps that popup in popupWindow.
 * Items arrive typed Any? and are cast to MenuItem when bound.
 */
package app.menu2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.local.MenuItem
import app.reader.menu.ViewClickAction
import com.galletia.zsread.databinding.ItemMenuItemBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

import binding.VBBinding

class MenuAdapter(val popupWindow: MenuPopupWindow) : BaseVBAdapter<Any?, VBBinding>() {

    // 为 true 时菜单图标不显示为选中状态
    val showUnselected = true

    override fun convertVBItemVH(holder: BaseVBViewHolder<VBBinding>, itemViewBinding: VBBinding, position: Int, item: Any?) {
        val binding = itemViewBinding as ItemMenuItemBinding
        // A null item returns here, before any view of the row is set.
        val menuItem = item as MenuItem? ?: return

        // Only a positive resource id shows the icon. Zero or below hides it with GONE, so it
        // takes no space in the row.
        if (menuItem.iconRes > 0) {
            binding.ivMenuIcon.setImageResource(menuItem.iconRes)
            binding.ivMenuIcon.visibility = View.VISIBLE
        } else {
            binding.ivMenuIcon.visibility = View.GONE
        }
        // showUnselected is a constant true, so this always clears the selected state.
        binding.ivMenuIcon.isSelected = !showUnselected
        binding.tvMenuName.text = menuItem.desc
        // 点击菜单项后关闭弹窗
        k4_2.setDebouncedClick(binding.root, ViewClickAction(this, menuItem, 17))
    }

    override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): VBBinding {
        return ItemMenuItemBinding.inflate(inflater, parent, false)
    }
}
