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
            // A null item returns before assigning, so the hint keeps whatever text the reused
            // view already had.
            tvCloudHint.text = item ?: return
        }
    }

    override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater) =
        ItemCloudDescBinding.inflate(inflater, parent, false)
}
