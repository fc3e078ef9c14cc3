/*
 * Binds ReadOverModel items to rows showing each item's name, time and description. The three
 * texts are coloured either from skin colour resources or from ThemeColorManager, as useSkinColors
 * says when the row is bound. shouldRefreshColors reads and writes that same flag.
 */
package app.reader.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.databinding.ItemReadCompleteBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.model.ReadOverModel
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.res.ColorResources

class ReadCompleteAdapter : BaseVBAdapter<ReadOverModel?, ItemReadCompleteBinding>() {
    /**
     * true：使用皮肤颜色资源（名称main_sub_title、时间main_title、简介main_content）；false：使用 ThemeColorManager
     */
    var useSkinColors = false

    /** Set by the PDF reader's completion page: its rows take the skin's colours (useSkinColors). */
    var shouldRefreshColors: Boolean
        get() = useSkinColors
        set(value) { useSkinColors = value }

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): ItemReadCompleteBinding {
        // attachToParent is false, so the row is returned unattached and parent is used only for
        // layout parameters.
        return ItemReadCompleteBinding.inflate(inflater, parent, false)
    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemReadCompleteBinding>,
        binding: ItemReadCompleteBinding,
        position: Int,
        item: ReadOverModel?
    ) {
        // A null item returns before any setText, so the row keeps whatever it showed last.
        if (item == null) return

        binding.tvReadName.setText(item.name)
        binding.tvReadTime.setText(item.time)
        binding.tvReadDesc.setText(item.desc)
        // The colour source is chosen on every bind, so changing the flag affects only rows bound
        // after the change.
        if (useSkinColors) {
            binding.tvReadName.setTextColor(
                j4_2.c(
                    ColorResources.skin_main_sub_title_color
                )
            )
            binding.tvReadTime.setTextColor(j4_2.c(ColorResources.skin_main_title_color))
            binding.tvReadDesc.setTextColor(j4_2.c(ColorResources.skin_main_content_color))
        } else {
            binding.tvReadName.setTextColor(ThemeColorManager.textColor)
            binding.tvReadTime.setTextColor(ThemeColorManager.backColor)
            binding.tvReadDesc.setTextColor(ThemeColorManager.dividerColor)
        }
    }
}
