package com.galletia.zsread.modules.develop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ItemSyncTestBinding

class SyncTestAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The differ owns the displayed list, so count and bind always read the list whose updates
     * were last dispatched.
     */
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<BookEntity>() {
        override fun areItemsTheSame(oldItem: BookEntity, newItem: BookEntity): Boolean {

            // Two books are the same row when bookId matches, whatever their other fields.
            return oldItem.bookId == newItem.bookId
        }

        override fun areContentsTheSame(oldItem: BookEntity, newItem: BookEntity): Boolean {

            // Only name is compared, so a change to bookPath alone does not rebind a row.
            return oldItem.name == newItem.name
        }
    })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast always holds.
        holder as SyncTestViewHolder
        val item = differ.currentList[position]
        holder.binding.apply {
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
