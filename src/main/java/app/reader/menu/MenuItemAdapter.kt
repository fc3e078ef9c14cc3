/*
 * Binds each MenuDataHolder row of the selection popup into an ItemMenuActionBinding, choosing
 * between the row's normal and active title and icon from the host's highlight state. Rows with
 * ordinal 1 and 2 compare the type of the host's highlightEntity against the Underline and Idea
 * values. Every other row shows its plain title and icon. After a row is bound, its item view and
 * a ClickHandler holding this adapter, the holder and the host are passed to
 * k4_2.setDebouncedClick.
 */
package app.reader.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.click.ClickHandler
import app.theme.HighlightType
import app.reader.model.MenuDataHolder
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemMenuActionBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

class MenuItemAdapter(val host: SelectionMenuPopup) : BaseVBAdapter<Any?, ViewBinding>() {
    override fun convertVBItemVH(
        vb: BaseVBViewHolder<ViewBinding>, binding: ViewBinding, pos: Int, item: Any?
    ) {
        // createVBItemView inflates only ItemMenuActionBinding, so this cast holds for every
        // holder this adapter creates.
        val b = binding as ItemMenuActionBinding
        // A null item returns here, before any text, icon or click handler is set for the row.
        val value = item as MenuDataHolder? ?: return
        when (value.ordinal) {
            1 -> {
                val entity = host.highlightEntity
                if (entity != null) {
                    val highlightType = entity.type
                    // The active look needs an existing highlight, no live selection and an
                    // Underline type. For example, selectionActive false with entity.type equal to
                    // HighlightType.Underline.value shows activeTitle and activeIcon. A live
                    // selection over that same highlight falls back to title and icon.
                    if (host.selectionActive || highlightType != HighlightType.Underline.value) {
                        b.apply {
                            b.name.setText(value.title)
                            b.icon.setImageResource(value.icon)
                        }
                    } else {
                        b.apply {
                            b.icon.setImageResource(value.activeIcon)
                            b.name.setText(value.activeTitle)
                        }
                    }
                } else {
                    b.apply {
                        b.name.setText(value.title)
                        b.icon.setImageResource(value.icon)
                    }
                }
            }

            2 -> {
                val entity = host.highlightEntity
                if (entity != null) {
                    val highlightType = entity.type
                    // Follows the same rule as ordinal 1, but is keyed to
                    // HighlightType.Idea.value.
                    if (host.selectionActive || highlightType != HighlightType.Idea.value) {
                        b.apply {
                            b.name.setText(value.title)
                            b.icon.setImageResource(value.icon)
                        }
                    } else {
                        b.apply {
                            b.icon.setImageResource(value.activeIcon)
                            b.name.setText(value.activeTitle)
                        }
                    }
                } else {
                    b.apply {
                        b.name.setText(value.title)
                        b.icon.setImageResource(value.icon)
                    }
                }
            }

            else -> {
                b.apply {
                    b.icon.setImageResource(
                        value.icon
                    )
                    b.name.setText(value.title)
                }
            }
        }
        val v = vb.itemView
        k4_2.setDebouncedClick(
            v, ClickHandler(this, vb, host)
        )
    }

    override fun createVBItemView(
        parent: ViewGroup, viewType: Int, inflater: LayoutInflater
    ): ViewBinding {
        return ItemMenuActionBinding.inflate(inflater, parent, false)
    }

    /**
     * Ids are plain positions, so when the list changes a row's id follows its slot, not its
     * MenuDataHolder.
     */
    override fun getItemId(pos: Int): Long = pos.toLong()
}
