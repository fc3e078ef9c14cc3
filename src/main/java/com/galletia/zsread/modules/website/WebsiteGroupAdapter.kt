/*
 * Binds each WebsiteGroupBean to an ItemWebsiteGroupBinding row. The add entry shows its icon
 * without a divider, while other groups show a divider and their selected state. A tap on either
 * is forwarded to the owning activity.
 */
package com.galletia.zsread.modules.website

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.databinding.ItemWebsiteGroupBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

/**
 * The website groups of WebsiteActivity (WebsiteActivityOwner holds the screen): a tap on a group
 * shows its websites, the trailing add entry creates a group.
 */
abstract class WebsiteGroupAdapter : BaseVBAdapter<WebsiteGroupBean, ItemWebsiteGroupBinding>() {

    override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): ItemWebsiteGroupBinding =
        ItemWebsiteGroupBinding.inflate(inflater, parent, false)

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemWebsiteGroupBinding>,
        binding: ItemWebsiteGroupBinding,
        position: Int,
        item: WebsiteGroupBean
    ) {
        binding.tvGroupName.text = item.name
        binding.ivAddGroup.isVisible = item.isAddButton
        binding.ivDivider.isVisible = !item.isAddButton
        binding.tvGroupName.isSelected = item.selected
        k4_2.setDebouncedClick(binding.root) {
            // Here this is the adapter, so a concrete subclass must also implement
            // WebsiteActivityOwner, or the tap throws ClassCastException.
            val activity = (this as WebsiteActivityOwner).activity
            // The add entry creates a group, and any other row is passed on as the group to show.
            if (item.isAddButton) activity.addWebsiteGroup() else activity.targetWebsiteGroup(item)
        }
    }
}
