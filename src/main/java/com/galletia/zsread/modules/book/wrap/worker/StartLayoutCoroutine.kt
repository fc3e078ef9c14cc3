/*
 * Runs LayoutLoop on the IO dispatcher, handing it that context's scope for cancellation checks.
 */
package com.galletia.zsread.modules.book.wrap.worker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AutoScrollController.StartLayoutCoroutine() {
    withContext(Dispatchers.IO) {
        LayoutLoop(this)
    }
}
