/*
 * Updates the empty state, visibility or title of one of four screens whenever its adapter's data
 * changes, chosen by typeProvider. The target is cast to the screen type that matches the code, so
 * a mismatched pair throws ClassCastException on the first change. Code 0 is the book wall, 1 the
 * theme list and 2 the download tasks, and any other code is treated as the cloud sync screen.
 */
package com.galletia.zsread.modules.book

import android.text.TextUtils
import android.view.View
import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.modules.book.fragment.ThemeListFragment
import com.galletia.zsread.modules.browser.DownloadTaskFragment
import com.galletia.zsread.modules.cloud.CloudSyncManagerActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * 数据改变监听
 */
class ChangedObserver(@JvmField val target: Any, @JvmField val typeProvider: Int) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        when (typeProvider) {
            2 -> {
                (target as DownloadTaskFragment).refreshEmptyView()
            }

            1 -> {
                val themeFragment = target as ThemeListFragment
                val themeAdapter = themeFragment.themeAdapter

                // The size check comes first, so last() is only called on a one-element list;
                // content reloads only when that entry has an empty id.
                if (themeAdapter != null && themeAdapter.dataList.size == 1) {
                    val lastData: ThemeBackgroundBean =
                        themeAdapter.dataList.last() as ThemeBackgroundBean
                    if (TextUtils.isEmpty(lastData.id)) {
                        themeFragment.loadContentData()
                    }
                }
            }

            0 -> {
                val wallActivity = target as BookWallActivity
                // The empty label and the year row show opposite states, except that the year row
                // also stays hidden in edit mode.
                wallActivity.binding.tvWallEmpty.setVisibility(if (wallActivity.wallAdapter.isEmpty()) View.VISIBLE else View.GONE)
                wallActivity.binding.llWallYear.setVisibility(if (!wallActivity.wallAdapter.isEmpty() && !wallActivity.wallAdapter.editMode) View.VISIBLE else View.GONE)
                // The count comes from getActualSize rather than the adapter's size, so selectYear
                // X with 12 actual items gives X读完(12本).
                wallActivity.binding.tvWallTitle.text =
                    wallActivity.selectYear + "读完(" + wallActivity.wallAdapter.getActualSize() + "本)"
            }

            else -> {
                val activity = target as CloudSyncManagerActivity
                // The right title text is shown only while the list has items.
                activity.titleBar.setRightTextVisible(!activity.cloudSyncManagerAdapter.isEmpty())
                if (activity.cloudSyncManagerAdapter.isEmpty()) {
                    // Any pending delayed empty display is cancelled before the empty view is
                    // shown directly.
                    if (activity.delayEmptyDis != null) {
                        activity.delayEmptyDis!!.dispose()
                    }
                    activity.showEmptyData(ErrorBean(EmptyMiss()))
                }

            }
        }
    }
}
