/*
 * Binds the nine grid cells from the owning fragment's actions list, one ConfigItem per position.
 * Every bind resets the background, selected state, click handler, label and icon, so a recycled
 * view keeps nothing from its previous position. Every cell except the centre one passes its
 * position to ClickActionsLambda, and onCreateViewHolder sizes each cell to a third of the grid's
 * height.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.B_2
import com.galletia.zsread.database.dao.DaoCallbackDispatcher
import com.galletia.zsread.modules.book.config.ConfigItem
import app.res.DrawableIds
import app.res.DrawableRes
import app.res.LayoutRes
import app.res.ViewIds

class ClickAreaGridAdapter(
    val owner: ClickAreaDialogFragment,
    val spacing: Int,
) : RecyclerView.Adapter<BookViewHolder>() {

    /**
     * Fixed at nine, so owner.actions must hold at least nine entries or binding throws.
     */
    override fun getItemCount(): Int = 9

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val itemView = holder.itemView as LinearLayout
        val iconView = itemView.findViewById<ImageView>(ViewIds.iv_click_area_icon)!!
        val labelView = itemView.findViewById<TextView>(ViewIds.tv_click_area_label)!!
        val action = owner.actions[position]
        // The centre cell (index 4) is fixed and cannot be reassigned
        itemView.setBackgroundResource(
            if (position == 4) DrawableIds.bg_click_area_cell_fixed else DrawableIds.bg_click_area_cell,
        )
        // The selected state marks cells whose action is NONE.
        itemView.isSelected = action == ConfigItem.NONE
        itemView.isEnabled = true
        // Clears any earlier listener before the debounced one is set.
        itemView.setOnClickListener((null as View.OnClickListener?))
        if (position != 4) {
            k4_2.setDebouncedClick(itemView, ClickActionsLambda(owner, position, itemView, 1))
        } else {
            k4_2.setDebouncedClick(itemView, DaoCallbackDispatcher(29))
        }
        labelView.text = action.label
        labelView.setTextColor(Color.WHITE)
        // A NONE cell shows only its label; its icon is hidden and the drawable is dropped.
        iconView.visibility = if (action == ConfigItem.NONE) View.GONE else View.VISIBLE
        if (action == ConfigItem.NONE) {
            iconView.setImageDrawable((null as Drawable?))
        } else {
            // The drawable is mutated before tinting so the tint does not carry over to other uses
            // of the same resource.
            B_2.a(
                owner.requireContext(),
                when (action) {
                    // NONE cannot reach this branch because of the check above; the 0 only makes
                    // the when exhaustive.
                    ConfigItem.NONE -> 0
                    ConfigItem.MENU -> DrawableRes.ic_click_config_menu
                    ConfigItem.NEXT -> DrawableRes.ic_click_config_next
                    ConfigItem.LAST -> DrawableRes.ic_click_config_last
                    ConfigItem.PREV_PARA -> DrawableIds.ic_click_para_prev
                    ConfigItem.NEXT_PARA -> DrawableIds.ic_click_para_next
                    ConfigItem.TOC -> DrawableRes.ic_click_config_node
                    ConfigItem.READ_MODE -> DrawableRes.ic_click_config_light
                },
            )?.mutate()?.let { drawable ->
                drawable.setTint(Color.WHITE)
                iconView.setImageDrawable(drawable)
            }
        }
        // Applies a white SRC_IN filter over whatever image is set, including one that was
        // cleared.
        iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_click_area_cell, parent, false) as LinearLayout
        val layoutParams = layout.layoutParams
        // Three rows share the parent's height minus the two spacings between them
        layoutParams.height = maxOf((parent.height - spacing * 2) / 3, 0)
        // With a parent 960 px tall and a spacing of 3, each cell is (960 - 6) / 3 = 318 px;
        // before layout the parent height is 0, and the negative result is clamped to 0.
        layout.layoutParams = layoutParams
        return BookViewHolder(layout)
    }
}
