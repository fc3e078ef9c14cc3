/*
 * Relays every event from an upstream source to an optional downstream observer, and hands itself
 * to downstream as the Disposable, so disposing that handle disposes upstream. onSubscribe must
 * run first to store upstream. onComplete and onError dispose it and drop the reference.
 */
package app.midato

import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class DelayObserver internal constructor(val downstream: Observer<Any>?) : Observer<Any>,
    Disposable {
    override fun isDisposed(): Boolean {
        // True whenever no upstream is held, both before onSubscribe and after dispose.
        return upstream?.isDisposed ?: true
    }

    override fun dispose() {
        upstream?.dispose()
        upstream = null
    }

    /**
     * Volatile so that a dispose on one thread is visible to isDisposed on another.
     */
    @Volatile
    internal var upstream: Disposable? = null
    override fun onComplete() {
        n0_2.debug("subscribeActual. onComplete", "ObservableDelaySubscribe")
        downstream?.onComplete()
        dispose()
    }

    override fun onSubscribe(d: Disposable) {
        upstream = d
        downstream?.onSubscribe(this)
    }

    override fun onNext(data: Any) {
        n0_2.debug(
            "subscribeActual. onNext data = $data",
            "ObservableDelaySubscribe"
        )
        downstream?.onNext(data)
    }

    override fun onError(throwable: Throwable) {
        I_2.y("subscribeActual. onError e = ", throwable.message, "ObservableDelaySubscribe")
        downstream?.onError(throwable)
        dispose()
    }


}
