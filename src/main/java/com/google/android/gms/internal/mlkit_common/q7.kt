package com.google.android.gms.internal.mlkit_common

import lazy.Lazy2

/** A value computed on first use and kept. */
object q7 {
    @JvmStatic
    fun <T> b(initializer: () -> T): Lazy2<T> = object : Lazy2<T> {
        private val delegate = lazy(initializer)
        override val value: T get() = delegate.value
        override fun isInitialized(): Boolean = delegate.isInitialized()
    }
}
