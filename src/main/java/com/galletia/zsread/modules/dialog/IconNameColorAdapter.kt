package com.galletia.zsread.modules.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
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

/**
 * Each row's root takes this gravity.
 */
class IconNameColorAdapter(
    private val gravity: Int
) : BaseVBAdapter() {

    /**
     * 16 is Gravity.CENTER_VERTICAL. 17 in the other constructor is Gravity.CENTER.
     */
    constructor(dialog: BookGroupMoreDialog) : this(16) {
        mode = 2
        host = dialog
    }

    /**
     * mode 1 sends clicks to the dialog's onBottomDialogActionItemClick. Any mode besides 1 or 2
     * makes rows ignore clicks.
     */
    constructor(dialog: BaseBottomDialog<*>, mode: Int) : this(17) {
        this.mode = mode
        this.host = dialog
    }


    /**
     * These initializers run inside the primary constructor, before the secondary bodies, so the
     * values those bodies assign are kept.
     */
    private var mode = 0
    private var host: DialogBase? = null

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): ViewBinding {
        return ItemIconNameColorActionBinding.inflate(inflater, parent, false)
    }

    override fun convertVBItemVH(
        vh: BaseVBViewHolder,
        binding: ViewBinding,
        position: Int,
        item: Any?
    ) {
        binding as ItemIconNameColorActionBinding
        // A null item leaves the row unbound. An item of any other type throws.
        val iBookShowAction = item as IIconNameColorAction? ?: return
        with(binding) {
            iBookShowAction.apply {
                // Visibility is set on both branches because recycled rows keep the previous
                // state.
                if (showIcon < 0) {
                    ivMenuIcon.isVisible = false
                } else {
                    ivMenuIcon.setImageResource(showIcon)
                    ivMenuIcon.isVisible = true
                }

                // A negative colour falls back to the skin title colour.
                if (showNameNorColor < 0) {
                    tvMenuName.setTextColor(j4_2.c(R.color.skin_main_title_color))
                } else {
                    tvMenuName.setTextColor(j4_2.c(showNameNorColor))
                }

                tvMenuName.text = showNameNor
                root.gravity = gravity
                k4_2.a(root) {
                    when (mode) {
                        // If host isn't the expected dialog type, the safe cast yields null and
                        // the click is dropped.
                        1 -> (host as? BaseBottomDialog<*>)?.onBottomDialogActionItemClick(
                            iBookShowAction
                        )
                        2 -> (host as? BookGroupMoreDialog)?.onBookGroupMoreListener?.onItemClick(
                            iBookShowAction
                        )
                    }
                }
            }

        }
    }
}
