/*
 * Binds MineOptionsModel rows into the settings-style list. Each row gets its icon, its name, data
 * and description texts, a data alignment, a background chosen by the row's position in its group,
 * and a click action. Each text view is shown only when its string is non-empty, and the name view
 * also requires step 2. The step and back codes pick the alignment, the divider and the background
 * shape.
 */
package app.bookshelf

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import binding.VBBinding
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.databinding.ItemMineOptionsBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import app.reader.menu.ViewClickAction
import app.res.DrawableIds

abstract class MineOptionsAdapter : BaseVBAdapter<MineOptionsModel?, ItemMineOptionsBinding>() {

    override fun createVBItemView(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemMineOptionsBinding {
        val binding = ItemMineOptionsBinding.inflate(layoutInflater, parent, false)
        return binding
    }

    override fun convertVBItemVH(holder: BaseVBViewHolder<ItemMineOptionsBinding>, viewBinding: ItemMineOptionsBinding, position: Int, item: MineOptionsModel?) {
        // A null item returns early, leaving the holder's previous contents in place.
        val data = item ?: return
        viewBinding.apply {
            ivOptionNext.isVisible = data.next
            // The divider shows only for back values 2 and 3.
            viewMainLine.isVisible = data.back == 2 || data.back == 3

            ivOptionsIcon.setImageResource(data.icon)
            // The same padding value is applied on all four sides.
            ivOptionsIcon.setPadding(data.padding, data.padding, data.padding, data.padding)
            tvOptionsName.text = data.name
            tvOptionsData.text = data.data
            tvOptionsDesc.text = data.desc

            // Step 2 right-aligns the data block and is the only step in which the name is shown;
            // every other step aligns it to the start.
            llMineData.gravity = if (data.step == 2) Gravity.END else Gravity.START //数据布局的方向
            tvOptionsName.isVisible = data.name.isNotEmpty() && data.step == 2 //必须是第2步，且有数据
            tvOptionsData.isVisible = data.data.isNotEmpty()
            tvOptionsDesc.isVisible = data.desc.isNotEmpty()

            //当前item所在的组，0:第一组，1:中间的一组，2:最后一组
            llOptionsBody.setBackgroundResource(
                when (data.back) {
                    // Back codes 0, 1 and 2 give the top, center and bottom shapes. Any other
                    // value, including 3, gets the single-item shape.
                    0 -> DrawableIds.shape_item_top
                    1 -> DrawableIds.shape_item_cen
                    2 -> DrawableIds.shape_item_bot
                    else -> DrawableIds.shape_item_one
                }
            )

            // The click action receives the bound model and is replaced on every bind, so a
            // recycled row never acts on an earlier item.
            k4_2.setDebouncedClick(root, ViewClickAction(this@MineOptionsAdapter, data, 12))
        }
    }
}
