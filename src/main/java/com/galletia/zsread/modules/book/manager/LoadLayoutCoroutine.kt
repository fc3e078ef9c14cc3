/*
 * Resolves the landing layout on the calling dispatcher, turning any thrown exception into null,
 * then delivers the result on Main.
 */
package com.galletia.zsread.modules.book.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 完成排版与落点解析，不广播回调；广播由 DeliverLayoutCoroutine 收口。
 */
internal class LoadLayoutCoroutine (
    private val landing: PageTurnLanding,
    private val generation: Int,
    private val direction: Int,
    ){
        suspend operator fun invoke() {
            val layout = runCatching { ReadPageManager2.resolveLayout(landing) }.getOrNull()
            withContext(Dispatchers.Main) {
                // The generation check happens inside Deliver, so stale loads still switch threads
                // first.
                DeliverLayoutCoroutine(generation,layout,direction).invoke()
            }
        }
}
