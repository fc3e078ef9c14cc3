/*
 * Resumes the shared warmup engine from a coroutine scope.
 */
package com.galletia.zsread.modules.book.warmup

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.warmupLaunch() {
    WarmupHolder.engine.resume()
}
