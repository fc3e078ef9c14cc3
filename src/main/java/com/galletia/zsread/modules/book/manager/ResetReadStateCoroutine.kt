/*
 * Only requests a redraw; no read state is changed here.
 */
package com.galletia.zsread.modules.book.manager

/**
 * 只通知 View 重绘。
 */
internal class ResetReadStateCoroutine  {
    suspend operator fun invoke() {
        ReadPageManager2.invalidateView()
    }
}
