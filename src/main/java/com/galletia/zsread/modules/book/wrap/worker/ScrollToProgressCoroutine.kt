/*
 * Thin wrapper that starts a scroll toward progress to and passes dwellMs on unchanged.
 */
package com.galletia.zsread.modules.book.wrap.worker

internal suspend fun AutoScrollController.scrollToProgress(to: Float, dwellMs: Long) {
    startScroll(to, dwellMs)
}
