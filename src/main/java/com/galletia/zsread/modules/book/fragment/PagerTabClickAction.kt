/*
 * Click handler that moves vpContent to its pageIndex: 0 and 1 map directly, and any other value,
 * such as 5, selects page 2.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.galletia.zsread.databinding.DialogBackgroundBottomBinding

class PagerTabClickAction(
    val binding: DialogBackgroundBottomBinding,
    val pageIndex: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (pageIndex) {
            0 -> binding.vpContent.currentItem = 0
            1 -> binding.vpContent.currentItem = 1
            else -> binding.vpContent.currentItem = 2
        }
    }
}
