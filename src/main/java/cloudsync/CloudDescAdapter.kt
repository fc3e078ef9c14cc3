package cloudsync

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galletia.zsread.databinding.ItemCloudDescBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

class CloudDescAdapter : BaseVBAdapter() {
    override fun convertVBItemVH(
        holder: BaseVBViewHolder,
        binding: ViewBinding,
        position: Int,
        item: Any?
    ) {
        (binding as ItemCloudDescBinding).apply {
            // A null item returns before assigning, so the hint keeps whatever text the reused
            // view already had.
            tvCloudHint.text = item as CharSequence? ?: return
        }
    }

    override fun createVBItemView(parent: ViewGroup, position: Int, layoutInflater: LayoutInflater) =
        ItemCloudDescBinding.inflate(layoutInflater, parent, false)
}
