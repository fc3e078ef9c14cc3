/*
 * Callbacks the reading menu makes to its host for tab taps, night-mode and bookmark queries,
 * visibility and bottom-dialog changes, and book search.
 */
package com.galletia.zsread.modules.book.wrap.call

import android.view.View

/**
 * @Description: 阅读菜单回调-渲染层-宿主层
 */
interface IMenuCallback {
    fun isNightMode(): Boolean

    fun onTabClick(tabView: View, index: Int)

    fun switchMarkStatus()

    fun onShowStatus(show: Boolean)

    fun onBottomDialogCover(showing: Boolean)

    fun restoreSettingDialog()

    fun openBookSearch(keyword: String?)
}
