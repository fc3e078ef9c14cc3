package app.website

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.click.ClickHandler
import app.res.DrawableRes
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.databinding.ItemWebsiteBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

/**
 * A list of websites that can be switched into edit mode, where a tap checks a website instead of
 * opening it; the ids of the checked websites are kept in [selectIds]. The screen decides what a
 * tap, the more button, a long press and a change of the checks do.
 */
abstract class WebsiteAdapter(val selectIds: LinkedHashSet<String>) : BaseVBAdapter<IWebsite, ItemWebsiteBinding>() {

    var isEditMode = false

    /** A long press asks for edit mode. */
    abstract fun onEditStart()

    /** The set of checked websites changed. */
    abstract fun onSelectChanged()

    abstract fun onItemMenu(view: View, data: IWebsite)

    abstract fun onItemClick(data: IWebsite)

    /** Checks every website shown, or none. */
    fun selectAll(selected: Boolean) {
        selectIds.clear()
        if (selected) dataList.forEach { selectIds.add(it.localId) }
        notifyDataSetChanged()
        onSelectChanged()
    }

    override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): ItemWebsiteBinding =
        ItemWebsiteBinding.inflate(inflater, parent, false)

    override fun convertVBItemVH(holder: BaseVBViewHolder<ItemWebsiteBinding>, binding: ItemWebsiteBinding, position: Int, item: IWebsite) {
        binding.ivWebIcon.setImageResource(DrawableRes.ic_website_default)
        binding.tvWebName.text = item.name
        binding.tvWebUrl.text = item.url
        binding.ivCheck.isVisible = isEditMode
        binding.ivCheck.isSelected = selectIds.contains(item.localId)
        binding.ivWebMore.isVisible = !isEditMode
        k4_2.setDebouncedClick(binding.ivCheck) {
            if (!selectIds.remove(item.localId)) selectIds.add(item.localId)
            binding.ivCheck.isSelected = selectIds.contains(item.localId)
            onSelectChanged()
        }
        k4_2.setDebouncedClick(binding.ivWebMore) { onItemMenu(it, item) }
        k4_2.setDebouncedClick(binding.root, ClickHandler(this, binding, item, 2))
        binding.root.setOnLongClickListener {
            onEditStart()
            true
        }
    }
}
