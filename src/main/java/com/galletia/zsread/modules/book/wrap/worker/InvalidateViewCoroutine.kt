/*
 * Redraws layoutView, but only while the controller is not paused.
 */
package com.galletia.zsread.modules.book.wrap.worker

suspend fun AutoScrollController.InvalidateViewCoroutine() {
    if (!paused) {
        layoutView.invalidate()
    }
}
