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

    /** The text the empty/error view shows (the miss's message unless a screen sets its own). */
    var msgContent: CharSequence? = error.msg

    /** The line under it (a hint, a link); none unless a screen sets it. */
    var desc: CharSequence? = null

    /** Whether a tap on the empty view asks the screen to load again. */
    var isCanRetry: Boolean = false
}
