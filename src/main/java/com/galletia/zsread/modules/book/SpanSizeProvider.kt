/*
 * Gives each grid position its column span for one of four lists, chosen by typeProvider, with the
 * target cast to the matching screen type. Codes 0, 1 and 2 map to the book wall, theme list and
 * heat times lists, and any other code maps to the mine options list.
 */
package com.galletia.zsread.modules.book

import android.text.TextUtils
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.modules.book.fragment.ThemeListFragment
import com.galletia.zsread.modules.calendar.HeatTimesFragment
import com.galletia.zsread.modules.home.MineFragment
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 统一列数占比
 */
class SpanSizeProvider(@JvmField val target: Any, @JvmField val typeProvider: Int) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        when (typeProvider) {
            0 -> {
                val activity = target as BookWallActivity
                // In edit mode every item gets span 420; otherwise every item gets the activity's
                // columnStepNum.
                return if (activity.wallAdapter.editMode) {
                    420
                } else {
                    activity.columnStepNum
                }
            }

            1 -> {
                val listAdapter = (target as ThemeListFragment).themeAdapter
                val themeBean = listAdapter?.dataList?.let { it.getOrNull(position) } as ThemeBackgroundBean?
                return if (themeBean == null || TextUtils.isEmpty(themeBean?.id)) {
                    2
                } else {
                    1
                }
            }

            2 -> {
                val timesFragment: HeatTimesFragment = target as HeatTimesFragment
                val listAdapter = timesFragment.listAdapter
                if (listAdapter != null) {
                    val isFull = listAdapter.isFull
                    val type: Int = listAdapter.getItemViewType(position)
                    // Only rows whose view type is not 1 span 1, and only while the list is not
                    // full; type-1 rows, a full list or a null adapter span 3.
                    if (type != 1 && !isFull) {
                        return 1
                    }
                }
                return 3
            }

            else -> {
                val fragment: MineFragment = target as MineFragment
                val listAdapter = fragment.mineAdapter
                if (listAdapter != null) {
                    val listRes = listAdapter.dataList?.let { it.getOrNull(position) } as MineOptionsModel?
                    return listRes?.step ?: 2
                }
                return 2
            }
        }
    }
}
