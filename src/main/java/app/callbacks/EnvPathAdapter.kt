/*
 * Turns EnvPath items into list rows built from ItemEnvPathBinding. Each row shows the name, with
 * a label in front for flags 1 and 2, and gets a click listener that carries its item. Both hooks
 * are final, so subclasses cannot change how rows are inflated or bound.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import app.click.ClickDispatcher
import app.res.ColorResources
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemEnvPathBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

abstract class EnvPathAdapter : BaseVBAdapter<EnvPath, ItemEnvPathBinding>() {

    final override fun createVBItemView(
        parent: ViewGroup, layoutType: Int, inflater: LayoutInflater
    ): ItemEnvPathBinding {
        // Passing false keeps the new row unattached; parent only supplies its layout parameters.
        return ItemEnvPathBinding.inflate(inflater, parent, false)
    }

    final override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemEnvPathBinding>, binding: ItemEnvPathBinding, position: Int, item: EnvPath
    ) {
        val text: CharSequence = when (item.flag) {
            1 -> {
                // The label is appended first, and then the text is replaced by the name and
                // appended again, so the name follows the label in span.builder.
                val span = Z6.a("正式 ")
                span.color = j4_2.e(ColorResources.main_color)
                span.appendWithStyle()
                span.text = item.name
                span.appendWithStyle()
                span.builder
            }
            2 -> {
                val span = Z6.a("测试 ")
                span.color = j4_2.e(ColorResources.main_color)
                span.appendWithStyle()
                span.text = item.name
                span.appendWithStyle()
                span.builder
            }
            else -> item.name
        }
        binding.tvName.text = text
        // The listener is built anew on each bind, so a reused row reports its current item.
        k4_2.setDebouncedClick(binding.root, ClickDispatcher(this, item, 9))
    }

}
