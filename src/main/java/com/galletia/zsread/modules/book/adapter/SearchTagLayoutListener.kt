/*
 * Once the keyword FlexboxLayout has been laid out, counts its rows by comparing child top
 * positions and folds the tags when they need more than three rows. Folding stores keywordsFolded
 * and collapseIndex on the controller. It then rebuilds the layout with either every keyword or
 * those up to collapseIndex, followed by a toggle. Nothing is rebuilt while the controller is
 * editing.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.LayoutInflater
import android.view.ViewTreeObserver
import com.google.android.flexbox.FlexboxLayout
import com.galletia.zsread.database.entity.SearchKeywordEntity
import com.galletia.zsread.databinding.ItemBookSearchBinding

/**
 * 搜索标签 FlexboxLayout 的布局监听，超过 3 行时折叠。
 */
class SearchTagLayoutListener(
    private val flexLayout: FlexboxLayout,
    private val controller: BookSearchAdapter,
    private val inflater: LayoutInflater,
    private val keywords: List<SearchKeywordEntity>,
    private val binding: ItemBookSearchBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // 只触发一次
        flexLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The reference is cleared only if the controller still points at this listener, so a
        // newer listener registered in the meantime is kept.
        if (controller.keywordLayoutListener === this) controller.keywordLayoutListener = null

        // A new row starts wherever a child's top differs from the previous child's. For example,
        // tops 0, 0, 40, 40, 80 give three rows.
        val rows = flexLayout.childCount.let { count ->
            if (count == 0) 0 else {
                var rowCount = 1
                var lastTop = flexLayout.getChildAt(0).top
                for (i in 1 until count) {
                    val t = flexLayout.getChildAt(i).top
                    if (t != lastTop) { rowCount++; lastTop = t }
                }
                rowCount
            }
        }
        controller.keywordsFolded = rows > 3
        if (controller.keywordsFolded && !controller.editing) {
            // 计算折叠时保留的最后一个关键词 index
            fun findCollapseIndex(): Int {
                val count = flexLayout.childCount
                if (count == 0) return -1
                var rowCount = 1
                var lastTop = flexLayout.getChildAt(0).top
                var split = -1
                for (i in 1 until count) {
                    val t = flexLayout.getChildAt(i).top
                    if (t != lastTop) {
                        rowCount++
                        lastTop = t
                        if (rowCount > 3) break
                    }
                    if (rowCount == 3) split = i
                }
                return maxOf(-1, split - 1)
            }
            controller.collapseIndex = findCollapseIndex()
            // Rebuilding causes another layout pass, but this listener was removed above, so it
            // does not run again.
            flexLayout.removeAllViews()
            if (controller.keywordsExpanded) {
                for (kw in keywords) flexLayout.addView(controller.createKeywordView(inflater, flexLayout, kw))
                flexLayout.addView(controller.createExpandToggle(flexLayout, binding, false))
            } else {
                // keywords is indexed by child position, so it must follow the order the children
                // were added. A collapseIndex of -1 adds no keywords, only the toggle.
                for (i in 0..controller.collapseIndex) flexLayout.addView(controller.createKeywordView(inflater, flexLayout, keywords[i]))
                flexLayout.addView(controller.createExpandToggle(flexLayout, binding, true))
            }
        }
    }
}
