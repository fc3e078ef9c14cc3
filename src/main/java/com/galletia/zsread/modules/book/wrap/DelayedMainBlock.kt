/*
 * Waits the given delay in the caller's coroutine, then runs block on the main dispatcher.
 */
package com.galletia.zsread.modules.book.wrap

import kotlinx.coroutines.Dispatchers

class DelayedMainBlock(private val delay: Long, val block: () -> Unit) {
    suspend fun run() {
        kotlinx.coroutines.delay(delay)
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            block()
        }
    }
}
