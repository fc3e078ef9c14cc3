/*
 * Adapter whose rows live in an AsyncListDiffer. Item comparison comes from the SyncTestAdapter
 * ItemCallback. The item count and the bound rows both read differ.currentList, so callers change
 * the data through differ.submitList, not through adapter notify calls.
 */
package com.galletia.zsread.modules.develop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.galletia.zsread.databinding.ItemSyncTestBinding

class SyncTestAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val differ = AsyncListDiffer(this, SyncTestAdapter())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds, since onCreateViewHolder creates only SyncTestViewHolder.
        holder as SyncTestViewHolder
        val item = differ.currentList[position]
        holder.binding.apply {
            // Shows the book name and bookPath separated by a space.
            name.text = item.name +" "+ item.bookPath
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemSyncTestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SyncTestViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }
}
