/*
 * Polls the auto-scroll controller's read view until it has a non-null layout, checking
 * cancellation before each attempt, and returns that layout.
 */
package com.galletia.zsread.modules.book.wrap.worker

import com.galletia.zsread.modules.book.wrap.PageLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun CoroutineScope.awaitLayout(autoScroll: AutoScrollController): PageLayout {
    while (true) {
        ensureActive()
        // Resumed immediately; the cancellable continuation still rechecks cancellation.
        val layout = suspendCancellableCoroutine<PageLayout?> { continuation ->
            val current = autoScroll.readView?.layout
            if (continuation.isActive) {
                continuation.resume(current)
            }
        }
        if (layout != null) return layout
        // No view or no layout yet, so wait before retrying; the loop ends only by returning or by
        // cancellation.
        delay(200L)
    }
}
