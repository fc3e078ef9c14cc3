/*
 * Holder that keeps the row's view binding and uses its root as the item view.
 */
package com.galletia.zsread.modules.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseVBViewHolder<VB : ViewBinding>(open val vb: VB) : RecyclerView.ViewHolder(vb.root)
