/*
 * Resets the read view's page animations and redraws it. Nothing happens when there is no view.
 */
package com.galletia.zsread.modules.book.manager

object ViewRefreshContinuation {
    fun refresh() {
        val view = ReadPageManager2.getReadView() ?: return
        view.pageAnim.resetAnimation(true)
        view.autoPageAnim?.resetAnimation(true)
        view.invalidate()
    }
}
