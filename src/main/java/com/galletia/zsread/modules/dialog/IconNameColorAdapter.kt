/*
 * Binds IIconNameColorAction rows (icon, name, name color) into item views and routes a row click
 * to the dialog held in host, chosen by mode. The primary constructor only fixes the row gravity.
 * The secondary constructors set mode and host after it, passing 16 (Gravity.CENTER_VERTICAL) for
 * the BookGroupMoreDialog form and 17 (Gravity.CENTER) for the other form. Click handlers read
 * mode and host when a row is clicked, not when it is bound.
 */
package com.galletia.zsread.modules.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.theme.MoreAction
import dialog.bookgroup.BookGroupMoreDialog
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.data.internal.IIconNameColorAction
import com.galletia.zsread.databinding.ItemIconNameColorActionBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.base.dialog.DialogBase

class IconNameColorAdapter(
    private val gravity: Int
) : BaseVBAdapter<IIconNameColorAction?, ItemIconNameColorActionBinding>() {

    constructor(dialog: BookGroupMoreDialog) : this(16) {
        mode = 2
        host = dialog
    }

    /**
     * mode 0 sends clicks to a MenuListDialog's listener, 1 to a BookDeleteDialog's callback, which
     * then closes, and 2 sends MoreAction rows to a BookGroupMoreDialog.
     */
    constructor(dialog: BaseBottomDialog<*>, mode: Int) : this(17) {
        this.mode = mode
        this.host = dialog
    }


    /**
     * With the primary constructor alone, mode stays 0 and host stays null, so row clicks do
     * nothing.
     */
    var mode = 0
    var host: DialogBase<*>? = null

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): ItemIconNameColorActionBinding {
        return ItemIconNameColorActionBinding.inflate(inflater, parent, false)
    }

    override fun convertVBItemVH(
        vh: BaseVBViewHolder<ItemIconNameColorActionBinding>,
        binding: ItemIconNameColorActionBinding,
        position: Int,
        item: IIconNameColorAction?
    ) {
        // A null row keeps its inflated look and gets no click handler.
        val iBookShowAction = item ?: return
        with(binding) {
            iBookShowAction.apply {
                // A negative icon id hides the icon; for example, -1 gives a row with only a name.
                if (getShowIcon() < 0) {
                    ivMenuIcon.isVisible = false
                } else {
                    ivMenuIcon.setImageResource(getShowIcon())
                    ivMenuIcon.isVisible = true
                }

                // A negative color id falls back to the skin title color; otherwise the id is
                // resolved to a color.
                if (getShowNameNorColor() < 0) {
                    tvMenuName.setTextColor(j4_2.c(R.color.skin_main_title_color))
                } else {
                    tvMenuName.setTextColor(j4_2.c(getShowNameNorColor()))
                }

                tvMenuName.text = getShowNameNor()
                root.gravity = gravity
                k4_2.setDebouncedClick(root) {
                    // If host is not the dialog type that the mode expects, the safe cast yields
                    // null and the click is ignored; mode 2 also ignores rows that are not
                    // MoreAction.
                    when (mode) {
                        0 -> (host as? MenuListDialog)?.menuClickListener?.invoke(iBookShowAction)
                        1 -> (host as? BookDeleteDialog)?.apply {
                            menuClickCallback(iBookShowAction)
                            dismissAllowingStateLoss()
                        }
                        2 -> if (iBookShowAction is MoreAction) {
                            (host as? BookGroupMoreDialog)?.callback?.invoke(iBookShowAction)
                        }
                    }
                }
            }

        }
    }
}
