/*
 * Handler that takes an error, a Unit value and a coroutine context and does nothing with them;
 * two shared instances exist, with kinds 0 and 1.
 */
package com.galletia.zsread.download

import kotlin.coroutines.CoroutineContext

class IgnoreErrorHandler(val kind: Int) : (Throwable, Unit, CoroutineContext) -> Unit {
    override fun invoke(error: Throwable, value: Unit, context: CoroutineContext) {
        // Cancellation is deliberately ignored.
    }
    
    companion object {
        val IGNORING_ERRORS = IgnoreErrorHandler(0)
        val IGNORING_ERRORS_ALT = IgnoreErrorHandler(1)
    }
}
