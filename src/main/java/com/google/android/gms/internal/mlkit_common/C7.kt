package com.google.android.gms.internal.mlkit_common

/** Wraps a caught error as a failed result. */
object C7 {
    @JvmStatic
    @JvmName("a")
    fun a(error: Throwable): Result<Nothing> = Result.failure(error)
}
