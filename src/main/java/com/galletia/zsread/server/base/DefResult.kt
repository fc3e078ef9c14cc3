package com.galletia.zsread.server.base

import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.observers.DisposableObserver

/**
 * An observer of one request: doNext for each value, doError with the failure as an ErrorBean,
 * then doFinally(true) after completion or doFinally(false) after a failure.
 */
abstract class DefResult : DisposableObserver<Any?>() {

    open fun doNext(result: Any?) {}

    /** By default the failure's message is shown (the toast subscriptions of BaseActivity and BaseFragment fall back to it). */
    open fun doError(error: ErrorBean) = ToastHelper.showToast(error.msg)

    open fun doFinally(isSuccess: Boolean) {}

    override fun onNext(t: Any) = doNext(t)

    override fun onError(e: Throwable) {
        doError(ErrorBean(e))
        doFinally(false)
    }

    override fun onComplete() = doFinally(true)
}
