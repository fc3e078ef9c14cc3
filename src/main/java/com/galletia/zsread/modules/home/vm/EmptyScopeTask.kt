/*
 * Provides a suspend invoke that accepts a scope and returns at once without work.
 */
package com.galletia.zsread.modules.home.vm

import kotlinx.coroutines.CoroutineScope

class EmptyScopeTask {

    suspend fun invoke(scope: CoroutineScope): Unit {
    }
}
