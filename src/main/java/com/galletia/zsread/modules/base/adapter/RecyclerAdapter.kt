package com.galletia.zsread.modules.base.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows hand their item to [itemAction] when tapped (app.click2.ClickDispatcher
 * kind 3 looks the item up by the holder's layout position).
 */
abstract class RecyclerAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    val items = ArrayList<Any?>()

    var itemAction: ((ItemViewHolder, Any) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /** Null when no item sits at [position]. */
    fun getItemByLayoutPosition(position: Int): Any? = items.getOrNull(position)

    companion object
}
