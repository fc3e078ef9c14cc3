package com.google.android.gms.internal.mlkit_common

/** A value computed on first use and kept. */
object q7 {
    @JvmStatic
    fun <T> b(initializer: () -> T): Lazy<T> = lazy(initializer)
}
