/*
 * Works as a callback that derives a scroll offset from a captured layout, stores it for the page
 * it receives and then redraws the view.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.modules.book.wrap.PageLayout
import kotlin.math.max
import kotlin.math.min

class ScrollOffsetAction(private val layout: PageLayout, private val offset: Float, private val mode: Int): (PageLayout) -> Unit {
    override fun invoke(page: PageLayout) {
        if(mode == 0) {
            // 内容高度加偏移，不超过上限；首章时不小于 0
            val height = ReadPageManager2.run {
                // Example: with content height 1200, offset -1500 and limit 1000 the result is
                // -300; chapter 0 raises it to 0.
                min(layout.getContentHeight() + offset, getLayoutHeight(layout, false))
            }
            ReadPositionManager.updateScrollOffset(page, if (ReadPositionManager.chapterIndex == 0) {
                max(height, 0f)
            } else {
                height
            })
            ReadPageManager2.invalidateView()
        } else {
            // 偏移减去布局高度，不小于 0
            val offset = ReadPageManager2.run {
                // This offset is still the constructor field; for example, 500 - 800 = -300, which
                // is then stored as 0.
                offset - layout.getContentHeight()
            }
            ReadPositionManager.updateScrollOffset(page, if (offset < 0f) {
                0f
            } else {
                offset
            })
            ReadPageManager2.invalidateView()
        }
    }
}
