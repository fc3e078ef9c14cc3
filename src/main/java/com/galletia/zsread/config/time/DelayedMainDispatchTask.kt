/*
 * Suspends the caller for sixty seconds, then runs the given block on the main dispatcher and
 * returns once that block finishes.
 */
package com.galletia.zsread.config.time

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延时一分钟后切换到主线程执行
 */
class DelayedMainDispatchTask(private val onMain: suspend CoroutineScope.() -> Unit) {
    suspend fun execute() {
        delay(60000L)
        withContext(Dispatchers.Main, onMain)
    }
}
