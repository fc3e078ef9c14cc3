package com.google.android.gms.internal.mlkit_common

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends until the first item of the observable and returns it; an error is thrown, and an
 * observable that completes empty throws NoSuchElementException. Cancelling disposes it.
 */
suspend fun <T : Any> Observable<T>.awaitSuspend(): T = suspendCancellableCoroutine { continuation ->
    subscribe(object : Observer<T> {
        private var subscription: Disposable? = null
        private var done = false

        override fun onSubscribe(d: Disposable) {
            subscription = d
            continuation.invokeOnCancellation { d.dispose() }
        }

        override fun onNext(t: T) {
            if (done) return
            done = true
            subscription?.dispose()
            continuation.resume(t)
        }

        override fun onError(e: Throwable) {
            if (done) return
            done = true
            continuation.resumeWithException(e)
        }

        override fun onComplete() {
            if (done) return
            done = true
            continuation.resumeWithException(NoSuchElementException("Observable completed without an item"))
        }
    })
}
