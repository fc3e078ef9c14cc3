package recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list row that keeps the binding of its item layout.
 */
open class ItemHolder(open val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
