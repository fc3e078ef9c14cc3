/*
 * Binds book entities into cells of a record grid: createVH inflates ItemBookRecordsBinding into a
 * BookRecordViewHolder, and convertVH fills that holder from one BookEntity. An entity with an
 * empty id is drawn as a numbered placeholder instead of a cover, and a null item hides every part
 * of the cell. Cell padding and the placeholder background come from the BookCounter whose
 * columnNum matches SPSaveUId.wallColumnNum. Callers set the click, long-click and remove
 * callbacks and editMode, and editMode is read during binding.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ItemBookRecordsBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter
import com.galletia.zsread.modules.book.model.BookCounter

class BookRecordsAdapter : BaseAdapter<BookEntity?, RecyclerView.ViewHolder>() {

    override fun createVH(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): RecyclerView.ViewHolder {
        val binding = ItemBookRecordsBinding.inflate(
            inflater,
            parent,
            false
        )
        return BookRecordViewHolder(binding)
    }

    override fun convertVH(holder: RecyclerView.ViewHolder, position: Int, item: BookEntity?) {
        // createVH always returns a BookRecordViewHolder, and this cast relies on that; any other
        // holder type would throw ClassCastException.
        holder as BookRecordViewHolder
        val entity = item
        holder.binding.apply {
            k4_2.setDebouncedClick(root) {
                onItemClick?.invoke(entity)
            }
            root.setOnLongClickListener {
                // A null item consumes the long press without calling onItemLongClick, while a
                // placeholder with an empty id returns false so the press is not consumed.
                if (entity == null){
                    return@setOnLongClickListener true
                }
                if (entity.id.isNotEmpty()) {
                    (onItemLongClick?.invoke(entity) ?: false)
                }else{
                    false
                }
            }
            entity?.let {
                cvBookIcon.visibility = if (it.id.isEmpty()) View.INVISIBLE else View.VISIBLE
                tvBookHold.isVisible = it.id.isEmpty()
                val columnNum = SPSaveUId.wallColumnNum
                // Falls back to Column12 when no counter in allCounters has the stored column
                // count.
                val bookCounter =
                    BookCounter.allCounters.firstOrNull { counter -> columnNum == counter.columnNum }
                        ?: BookCounter.Column12
                root.setPadding(
                    bookCounter.itemPadding,
                    bookCounter.itemPadding,
                    bookCounter.itemPadding,
                    bookCounter.itemPadding
                )
                tvBookHold.setBackgroundResource(bookCounter.holdBackground)
                cvBookIcon.radius = 0f
                if (it.id.isEmpty()) {
                    // Placeholders show their 1-based slot, so position 0 shows "1" and position 4
                    // shows "5".
                    tvBookHold.text = (position + 1).toString()
                } else {
                    ivBookIcon.loadCover(it.showCover(), it.showName())
                }
                ivBookIcon.setClipStatus(false)
                viewMask.isVisible = editMode
                ivBookRemove.isVisible = editMode
                k4_2.setDebouncedClick(ivBookRemove) {
                    // bindingAdapterPosition is read when the tap happens, so the index follows
                    // rows that moved after this bind; it is RecyclerView.NO_POSITION if the
                    // holder is no longer bound.
                    onItemRemove?.invoke(entity, holder.bindingAdapterPosition)
                }
            } ?: kotlin.run {
                cvBookIcon.isVisible = false
                tvBookHold.isVisible = false
                viewMask.isVisible = false
                ivBookRemove.isVisible = false
            }
        }
    }

    var onItemLongClick: ((BookEntity) -> Boolean)? = null

    var onItemClick: ((BookEntity?) -> Unit)? = null

    var onItemRemove: ((BookEntity?, Int) -> Unit)? = null

    /**
     * Only read while binding, so a change shows or hides the mask and remove icons only on rows
     * that are bound again.
     */
    var editMode = false
}
