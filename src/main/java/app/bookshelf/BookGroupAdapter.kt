/*
 * Binds a list of book groups, and each non-null row shows a stacked cover, the group's filter
 * label and its book count. A null item instead renders a single total-count row that sums the
 * books of every group in the list. getItemCount reports one position more than the base count
 * whenever the list is not empty, to make room for that trailing row. Taps on a group row are
 * passed to clickListener along with the group.
 */
package app.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ItemBookGroupViewBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import home.model.BookGroupView

class BookGroupAdapter : BaseVBAdapter<BookGroupView?, ItemBookGroupViewBinding>() {

    /**
     * Receives the tapped group. While it is null, taps on group rows do nothing.
     */
    var clickListener: ((BookGroupView) -> Unit)? = null

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemBookGroupViewBinding>,
        binding: ItemBookGroupViewBinding,
        position: Int,
        item: BookGroupView?
    ) {
        val view = item
        if (view != null) {
            val books = view.books
            // Group rows and the count row share one layout, so both views are toggled on every
            // bind. Without this, a recycled holder would keep showing the other mode's views.
            binding.llGroup.isVisible = true
            binding.tvCount.isVisible = false
            binding.coverStack.setNewBooks(books)
            binding.tvGroupName.text = view.filter.label
            // For example, a group holding 3 books shows "3本书".
            binding.tvGroupCount.text = "${books.size}本书"
            k4_2.setDebouncedClick(binding.root) {
                clickListener?.invoke(view)
            }
        } else {
            binding.llGroup.isVisible = false
            binding.tvCount.isVisible = true
            // 获取总图书数量
            val totalCount = dataList.sumOf { it?.books?.size ?: 0 }
            binding.tvCount.text = "共 $totalCount 本书籍"
            // Clears the listeners left by an earlier group bind, so a recycled count row does not
            // open a stale group.
            binding.root.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)
        }
    }

    override fun createVBItemView(
        parent: ViewGroup,
        position: Int,
        layoutInflater: LayoutInflater
    ): ItemBookGroupViewBinding {
        return ItemBookGroupViewBinding.inflate(layoutInflater, parent, false)
    }

    // 末尾多出一项用于显示总数
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        // An empty list yields 0 rather than 1, so a lone total row never appears.
        if (count <= 0) return 0
        return count + 1
    }
}
