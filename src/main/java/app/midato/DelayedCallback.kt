package app.midato

import app.timing.TimeProvider
import io.reactivex.Observable

/**
 * A value source its subscribers share (app.dispatch.DispatchSupplier kind 10): [load] makes the
 * upstream for each connection, and the latest value it gave is kept with its time (TimeProvider).
 */
interface DelayedCallback : TimeProvider {
    fun load(): Observable<Any>
}
