/*
 * Gives span sizes for the bookshelf grid: a position that holds an item in the attached adapter's
 * data takes one span, and any other position takes three.
 */
package com.galletia.zsread.modules.home

import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.databinding.FragmentBookListBinding
import androidx.recyclerview.widget.GridLayoutManager

class BookSpanSizeLookup(
    val binding: FragmentBookListBinding, val fragment: BookListFragment
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The attached adapter decides which data list is checked; for example, position 5 in a
        // four-item list is past the end, so getOrNull returns null and the cell spans 3.
        return if (binding.rvBookshelf.adapter == fragment.bookGroupViewAdapter) {
            if (fragment.bookGroupViewAdapter.dataList.getOrNull(position) !=
                null
            )
                1
            else
                3
        } else if ((fragment.bookshelfAdapter.dataList.getOrNull(position) as IBookShower?) !=
            null) {
            1
        } else {
            3
        }
    }
}
