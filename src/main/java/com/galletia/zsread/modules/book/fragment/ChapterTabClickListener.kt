/*
 * Click handler for the chapter menu's two tabs. Index 0 selects the first tab and page, and any
 * other index selects tab 1. The tab is always restyled through selectTab, but the pager is moved
 * only when it is not already on that page.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.galletia.zsread.databinding.ChapterBottomDialogBinding

class ChapterTabClickListener(val owner: ChapterMenuDialog, val binding: ChapterBottomDialogBinding, val tabIndex: Int) : (View) -> Any {
    override operator fun invoke(view: View): Any {
        when(tabIndex){
            0->{
                owner.selectTab(0)
                if (binding.viewPager.currentItem != 0) {
                    binding.viewPager.setCurrentItem(0)
                }
            }
            else->{
                owner.selectTab(1)
                if (binding.viewPager.currentItem != 1) {
                    binding.viewPager.setCurrentItem(1)
                }
            }
        }
        return Unit
    }
}
