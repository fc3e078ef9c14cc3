/*
 * Reapplies reader settings: bottom dialog and system bars first, then page animations and tip
 * text, releasing overlays before a redraw is posted.
 */
package com.galletia.zsread.modules.book

fun ViewBookActivity.refreshBookView() {
    //刷新底部弹窗
    refreshBottomDialog()
    //刷新系统栏
    refreshSystemBar()
    binding.bookLayout.contentView.updatePageAnimations()// 刷新页面动画
    binding.bookLayout.contentView.refreshTipContent()// 刷新提示栏内容
    binding.bookLayout.releaseReadingOverlays()
    binding.bookLayout.postInvalidate()
}
