package com.galletia.zsread.utils.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A task started in scope: block runs in context, and the callbacks set with onSuccess and
 * onError run afterwards in executeContext. Cancelling the scope cancels the task without either
 * callback.
 */
class CheckImageSlideContinuation<T>(
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStart,
    executeContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) {
    private var success: (suspend CoroutineScope.(T) -> Unit)? = null
    private var error: (suspend CoroutineScope.(Throwable) -> Unit)? = null

    private val job: Job = scope.launch(executeContext, start) {
        try {
            val value = withContext(context) { block() }
            success?.invoke(this, value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error?.invoke(this, e)
        }
    }

    fun onSuccess(block: suspend CoroutineScope.(T) -> Unit): CheckImageSlideContinuation<T> {
        success = block
        return this
    }

    fun onError(block: suspend CoroutineScope.(Throwable) -> Unit): CheckImageSlideContinuation<T> {
        error = block
        return this
    }
}
