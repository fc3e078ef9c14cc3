package app.midato

import io.reactivex.ObservableSource
import java.util.concurrent.Callable

/** Makes [source]'s upstream when a subscriber connects (Observable.defer). */
class DeferredSupplier(private val source: DelayedCallback, private val kind: Int) : Callable<ObservableSource<Any>> {
    override fun call(): ObservableSource<Any> = source.load()
}
