/*
 * Runs block on each whole-list change notification, such as notifyDataSetChanged; range
 * notifications do not reach onChanged.
 */
package com.galletia.zsread.modules.base.adapter

import androidx.recyclerview.widget.RecyclerView

fun BaseAdapter<*, *>.doDataChanged(block: () -> Unit){
    this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            block.invoke()
        }
    })
}
