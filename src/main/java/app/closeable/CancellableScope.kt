/*
 * Wraps a coroutine context as a CoroutineScope that is also AutoCloseable, so closing it cancels
 * the context's Job and the coroutines under it.
 */
package app.closeable

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CancellableScope(val scopeContext: CoroutineContext) :
    AutoCloseable, CoroutineScope {
    
    override val coroutineContext: CoroutineContext
        get() = scopeContext

    override fun close() {
        scopeContext.cancel()
    }
}
