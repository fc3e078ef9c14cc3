/*
 * Callback that resumes a suspended coroutine with the delivered value, or fails it with the
 * delivered Throwable when kind is non-zero. The SerialDisposable is disposed just before
 * resuming, and both happen only while the continuation is active, so a call after cancellation or
 * after an earlier resume does nothing.
 */
package com.galletia.zsread.sync.file

import io.reactivex.disposables.SerialDisposable
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * ResumeCallback — continuation 仍活跃时释放订阅并恢复协程
 *
 * [kind] = 0：成功恢复（resume）
 * 其他：异常恢复（resumeWithException）
 */
class ResumeCallback<T>(
    private val continuation: CancellableContinuation<T>,
    private val disposable: SerialDisposable,
    private val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (kind == 0) {
            if (continuation.isActive) {
                disposable.dispose()
                continuation.resume(value as T)
            }
        } else {
            val e = value as Throwable
            if (continuation.isActive) {
                disposable.dispose()
                continuation.resumeWithException(e)
            }
        }
    }
}
