/*
 * Waits 800 ms, then saves the reading config on the Default dispatcher through saveConfigSuspend.
 */
package com.galletia.zsread.modules.book.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delaySaveConfigSuspend() {
    delay(800L)
    withContext(Dispatchers.Default) {
        saveConfigSuspend()
    }
}
