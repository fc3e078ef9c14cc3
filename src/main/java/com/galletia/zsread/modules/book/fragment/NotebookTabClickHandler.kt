/*
 * Each tap selects its tab on the host and moves the pager to the matching page. Index 0 and 1 map
 * to themselves, and any other index, negatives included, maps to tab 2. The pager is only moved
 * when its page differs, so tapping the current tab just reselects it.
 */
package com.galletia.zsread.modules.book.fragment

import android.view.View
import com.galletia.zsread.databinding.NotebookBottomDialogBinding

/**
 * Tab click handler of the notebook bottom sheet: selects the tab and switches the view pager page.
 */
class NotebookTabClickHandler(
    private val host: NotebookBottomSheet,
    private val binding: NotebookBottomDialogBinding,
    private val index: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                host.selectTab(0)
                if (binding.viewPager.currentItem != 0) {
                    binding.viewPager.currentItem = 0
                }
            }

            1 -> {
                host.selectTab(1)
                if (binding.viewPager.currentItem != 1) {
                    binding.viewPager.currentItem = 1
                }
            }

            else -> {
                host.selectTab(2)
                if (binding.viewPager.currentItem != 2) {
                    binding.viewPager.currentItem = 2
                }
            }
        }
    }
}
