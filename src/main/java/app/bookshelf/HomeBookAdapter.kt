/*
 * Shows book covers in a home list. createVH always builds a BookHomeViewHolder, and convertVH
 * casts both the holder and the item before loading the cover and attaching a
 * CloudCoverClickListener for that book.
 */
package app.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cloudsync.CloudCoverClickListener
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ItemBookHomeBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter

class HomeBookAdapter : BaseAdapter<Any?, RecyclerView.ViewHolder>() {
    override fun convertVH(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val vh = holder as BookHomeViewHolder
        // Only BookEntity or null items are accepted, and any other type fails this cast.
        val book = item as BookEntity?
        val binding = vh.binding
        // A null item clears the recycled view's previous cover and click handler.
        if (book == null) {
            binding.ivBook.setImageDrawable(null)
            binding.root.setOnClickListener(null)
            return
        }
        binding.ivBook.loadCover(book.showCover(), book.name)
        // A fresh listener is attached on each bind, so a recycled row opens the book it currently
        // shows.
        k4_2.setDebouncedClick(binding.root, CloudCoverClickListener(book, 1))
    }

    override fun createVH(
        parent: ViewGroup,
        position: Int,
        layoutInflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemBookHomeBinding.inflate(layoutInflater, parent, false)
        return BookHomeViewHolder(binding)
    }
}
