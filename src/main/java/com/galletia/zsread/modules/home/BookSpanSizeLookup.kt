package com.galletia.zsread.modules.home

import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.databinding.FragmentBookListBinding
import s0.A_2

class BookSpanSizeLookup(
    val binding: FragmentBookListBinding, val fragment: BookListFragment
) : A_2() {
    /**
     * Positions holding an item take 1 span; positions past the active adapter's data list take 3.
     */
    override fun getSpanSize(position: Int): Int {
        return if (binding.rvBookshelf.adapter == fragment.getBookGroupViewAdapter()) {
            if (fragment.getBookGroupViewAdapter().dataList.getOrNull(position) !=
                null
            )
                1
            else
                3
        } else if ((fragment.getBookshelfAdapter().dataList.getOrNull(position) as IBookShower?) !=
            null) {
            1
        } else {
            3
        }
    }
}
