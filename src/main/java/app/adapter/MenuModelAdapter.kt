/*
 * Binds MenuModel entries into menu rows. Each row shows an optional icon tinted with one shared
 * skin colour, a label, and a trailing arrow when `next` is set. Views come from
 * ItemMenuModelBinding. Every bind registers a click on the whole row through ClickHandler, which
 * receives this adapter, the item, the holder and 23.
 */
package app.adapter

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.ClickHandler
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemMenuModelBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import app.menu.MenuModel
import app.res.ColorResources
import app.res.DrawableIds

abstract class MenuModelAdapter : BaseVBAdapter<MenuModel?, ItemMenuModelBinding>() {

    companion object {

        /**
         * Colour resource read once and applied to every row's icon.
         */
        private val iconTintColor = ColorResources.skin_main_icon_color

    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemMenuModelBinding>,
        binding: ItemMenuModelBinding,
        position: Int,
        item: MenuModel?
    ) {
        // A null item skips all binding, so a recycled row keeps whatever the previous item set.
        item?.run {
            val name = name
            val icon = icon
            binding.ivMenuIcon.run {
                // A null icon still gets a fallback image, but the visibility line below hides the
                // view in that case.
                setImageResource(icon ?: DrawableIds.ic_folder_star)
                // Both tint lists and the colour filter are reset before the single tint is
                // applied, so a recycled view does not carry over earlier tinting.
                setSupportImageTintList(null)
                clearColorFilter()
                setImageTintList(ColorStateList.valueOf(j4_2.c(iconTintColor)))
                visibility = if (icon != null) View.VISIBLE else View.GONE
                // Pads all four sides with the same value; the MenuModel default of 0 means no
                // padding.
                iconSpace.run { setPadding(this, this, this, this) }
            }
            binding.tvMenuName.run {
                // Without an icon the label is centred in the row; with one it starts after the
                // icon.
                gravity = if (icon != null) Gravity.START else Gravity.CENTER
                text = name
                // A null or empty name hides the label, leaving an icon-only row.
                visibility = if (name?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }
            binding.ivMenuNext.visibility = if (next) View.VISIBLE else View.GONE
            k4_2.setDebouncedClick(binding.root, ClickHandler(this@MenuModelAdapter, this, holder, 23))
        }
    }

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemMenuModelBinding {
        // Passing false leaves attaching the row to the parent to the list.
        return ItemMenuModelBinding.inflate(layoutInflater, parent, false)
    }

}
