/*
 * Adapts a one-argument callback into resuming an ImageLoader continuation. The continuation is
 * resumed either with the given value or with a failure built from that value, depending on kind.
 */
package com.galletia.zsread.server.base

import com.google.android.gms.internal.mlkit_common.C7

import coroutine.context.ImageLoader

import callback.BooleanCallback

// kind 0 以结果恢复协程，其余以异常恢复
class ResumeCallback(
    private val continuation: ImageLoader<Any>,
    private val kind: Int,
) : BooleanCallback<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> continuation.resumeWith(value)
            else -> continuation.resumeWith(C7.a(value as Throwable))
        }
    }
}
