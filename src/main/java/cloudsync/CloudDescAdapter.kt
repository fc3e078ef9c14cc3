package cloudsync

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galletia.zsread.databinding.ItemCloudDescBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

class CloudDescAdapter : BaseVBAdapter<CharSequence?, ItemCloudDescBinding>() {
    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemCloudDescBinding>,
        binding: ItemCloudDescBinding,
        position: Int,
        item: CharSequence?
    ) {
        binding.apply {
            // A null item clears the hint, so a reused view shows no text from an earlier item.
            tvCloudHint.text = item
        }
    }

    override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater) =
        ItemCloudDescBinding.inflate(inflater, parent, false)
}
