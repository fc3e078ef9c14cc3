package com.galletia.zsread.data.miss

import retrofit2.HttpException
import java.io.IOException

/**
 * A failed request as the screens show it: a BaseMiss as it is, a network failure as NetMiss, any
 * other throwable as a BaseMiss around it.
 */
class ErrorBean(throwable: Throwable) {
    val error: BaseMiss = when (throwable) {
        is BaseMiss -> throwable
        is IOException, is HttpException -> NetMiss()
        else -> BaseMiss(throwable)
    }

    val code: Int get() = error.code

    val msg: String get() = error.msg

    /** The message that the empty holder (EmptyVH) shows. */
    val msgContent: CharSequence get() = msg

    /** The line under the message; a miss gives none. */
    val desc: CharSequence? get() = null

    /** Whether a tap on the empty holder retries. */
    val isCanRetry: Boolean get() = true
}
