package com.galletia.zsread.modules.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a [RecyclerAdapter]. */
open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
