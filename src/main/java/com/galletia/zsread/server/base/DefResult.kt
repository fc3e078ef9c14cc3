package com.galletia.zsread.server.base

import com.galletia.zsread.data.miss.ErrorBean
import io.reactivex.observers.DisposableObserver

/**
 * An observer of one request: doNext for each value, doError with the failure as an ErrorBean,
 * then doFinally(true) after completion or doFinally(false) after a failure.
 */
abstract class DefResult : DisposableObserver<Any?>() {

    open fun doNext(result: Any?) {}

    open fun doError(error: ErrorBean) {}

    open fun doFinally(isSuccess: Boolean) {}

    override fun onNext(t: Any) = doNext(t)

    override fun onError(e: Throwable) {
        doError(ErrorBean(e))
        doFinally(false)
    }

    override fun onComplete() = doFinally(true)
}
