/*
 * Provides a suspend extension on CoroutineScope whose body performs no work.
 */
package com.galletia.zsread.modules.home.vm

import kotlinx.coroutines.CoroutineScope

class HomeEmptyCoroutine {

    suspend fun CoroutineScope.run() {
        // Intentionally does nothing.
    }
}
