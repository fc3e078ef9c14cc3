/*
 * Base view model that ties background work to its own lifetime and relays loading-alert calls to
 * whichever screen registered itself. Rx streams go through bindSubscribe, which routes them
 * through bindDestroy so each subscription is recorded in a shared CompositeDisposable. It then
 * switches delivery to the main thread and maps the result callbacks onto optional caller lambdas,
 * with a toast and alert hiding as fallbacks. onCleared hides the alert, drops the screen
 * references, cancels the coroutine job and disposes tracked subscriptions, then sets the done
 * flag so any later subscription is disposed as soon as it starts.
 */
package com.galletia.zsread.modules.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.server.base.DefResult
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.utils.coroutine.CheckImageSlideContinuation

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseViewModel : ViewModel() {
    /**
     * Held weakly so the view model, which can outlive a screen, does not keep a destroyed
     * activity or fragment alive; the alert methods try this reference first.
     */
    var activityRef: WeakReference<BaseActivity<*>>? = null
    var fragmentRef: WeakReference<BaseFragment<*>>? = null
    private val disposes = CompositeDisposable()
    /**
     * Set only at the end of onCleared; once true, bindDestroy disposes new subscriptions instead
     * of tracking them.
     */
    private val done = AtomicBoolean(false)

    /**
     * Supervisor job, so a failing child does not cancel its siblings; onCleared cancels it.
     */
    val workJobs: CompletableJob = SupervisorJob()
    val workScope: CoroutineScope = I_2.r(workJobs)

    /**
     * Falls through to the fragment only when there is no live activity, that is when the activity
     * reference or its referent is null.
     */
    fun showLoadingAlert(msg: String) {
        activityRef?.get()?.showLoadingAlert(msg)
            ?: fragmentRef?.get()?.showLoadingAlert(msg)
    }

    fun hideLoadingAlert() {
        activityRef?.get()?.hideLoadingAlert()
            ?: fragmentRef?.get()?.hideLoadingAlert()
    }

    /**
     * With the defaults the block runs on the IO dispatcher inside viewModelScope with Main passed
     * as executeContext; all arguments go unchanged to CheckImageSlideContinuation, and that
     * instance is returned.
     */
    fun <T> execute(
        scope: CoroutineScope = viewModelScope,
        context: CoroutineContext = Dispatchers.IO,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        executeContext: CoroutineContext = Dispatchers.Main,
        block: suspend CoroutineScope.() -> T
    ) = CheckImageSlideContinuation(
        scope,
        context,
        start,
        executeContext,
        block = block
    )


    /**
     * Usable only inside a view model, since it needs the enclosing instance's bindDestroy and
     * hideLoadingAlert; bindDestroy is composed before observeOn so the subscription is tracked
     * whatever thread delivers.
     */
    fun <T> Observable<T>.bindSubscribe(
        doDone: ((Boolean) -> Unit)? = null,
        doFail: ((ErrorBean) -> Unit)? = null,
        doSuccess: (T) -> Unit
    ) {
        compose(bindDestroy<T>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefResult() {
                // Passing doFail replaces the toast, so such a caller decides alone how the error
                // is shown.
                override fun doError(bean: ErrorBean) {
                    if (doFail != null) {
                        doFail.invoke(bean)
                    } else {
                        ToastHelper.showToast(bean.msg)
                    }
                }

                // Passing doDone replaces the default alert hiding, so a caller that showed the
                // loading alert must hide it inside doDone.
                override fun doFinally(isLoadError: Boolean) {
                    if (doDone != null) {
                        doDone.invoke(isLoadError)
                    } else {
                        this@BaseViewModel.hideLoadingAlert()
                    }
                }

                // The cast is unchecked under erasure: a value of another type surfaces as a
                // ClassCastException where doSuccess uses it, not here.
                override fun doNext(data: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    doSuccess.invoke(data as T)
                }
            })
    }

    /**
     * Tracks subscriptions so they are disposed when the view model is cleared;
     * subscriptions made after clearing are disposed at once.
     */
    fun <T> bindDestroy(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.doOnSubscribe { disposable ->
            if (!done.get()) {
                disposes.add(disposable)
            } else {
                try {
                    disposable.dispose()
                } catch (e: Throwable) {
                    C7.a(e)
                }
            }
        }
    }

    /**
     * The alert is hidden before the references are set to null, since hideLoadingAlert reaches
     * the screen only through them.
     */
    public override fun onCleared() {
        try {
            hideLoadingAlert()
            activityRef = null
            fragmentRef = null
        }catch (e: Throwable){
            C7.a(e)
        }
        workJobs.cancel()
        // clear() disposes the tracked subscriptions but keeps the composite usable; the done flag
        // then makes bindDestroy dispose later ones itself.
        disposes.clear()
        done.set(true)
    }
}
