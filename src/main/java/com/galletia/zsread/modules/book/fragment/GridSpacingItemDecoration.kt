/*
 * Adds gaps between the cells of a fixed three-column grid, with no gap on the grid's outer edges.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == -1) return
        val column = position % 3
        val row = position / 3
        // Each inner gap is split across both neighbours: spacing 5 gives h = 2 on one side and 3
        // on the other, which add back to 5.
        val h = spacing / 2
        outRect.left = if (column == 0) 0 else h
        outRect.right = if (column == 2) 0 else spacing - h
        outRect.top = if (row == 0) 0 else h
        outRect.bottom = if (row == (state.itemCount - 1) / 3) 0 else spacing - h
    }
}
