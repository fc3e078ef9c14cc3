/*
 * Suspend action that takes a coroutine scope and does nothing with it.
 */
package com.galletia.zsread.modules.home.vm

import kotlinx.coroutines.CoroutineScope

class EmptyScopeAction {

    suspend fun invoke(scope: CoroutineScope): Unit {
    }
}
