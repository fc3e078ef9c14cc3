/*
 * Each row's inner list and its adapter are built once, when the row view is inflated, and are
 * then reused. Binding a row only swaps the date text and the inner list's data. The inner
 * adapter's listener is tied to the activity and mode fixed at construction, so changing mode
 * needs a new FavoriteAdapter.
 */
package favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.MultiItemAdapter
import com.galletia.zsread.data.website.WebsiteFavoriteBean
import com.galletia.zsread.databinding.ItemMyFavoriteBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.website.WebsiteMenuListener

/**
 * Websites by day: each row is a date over the websites of that day. [mode] is that of the
 * WebsiteMenuListener the websites answer to (0 favourites, 1 history).
 */
class FavoriteAdapter(val activity: BaseActivity<*>, val mode: Int) :
    BaseVBAdapter<WebsiteFavoriteBean, ItemMyFavoriteBinding>() {

    override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): ItemMyFavoriteBinding {
        val binding = ItemMyFavoriteBinding.inflate(inflater, parent, false)
        binding.rvList.layoutManager = LinearLayoutManager(parent.context)
        // One MultiItemAdapter per inflated row. The cast in convertVBItemVH relies on this
        // adapter having been set here.
        binding.rvList.adapter = MultiItemAdapter(WebsiteMenuListener(activity, mode), 0)
        return binding
    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemMyFavoriteBinding>,
        binding: ItemMyFavoriteBinding,
        position: Int,
        item: WebsiteFavoriteBean
    ) {
        // setNewData replaces the whole inner list, so a recycled row shows only the new day's
        // websites.
        binding.tvDate.text = item.date
        (binding.rvList.adapter as MultiItemAdapter).setNewData(item.websiteList)
    }
}
