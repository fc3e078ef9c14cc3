/*
 * Acts as an RxJava Function whose behaviour depends on kind: forwarding to a DispatchFunction,
 * DialogActionHandler or MultiFunction and casting the result, wrapping an ActivityResult into a
 * DataResult through a nested mapper, or deciding how a failed request continues after a token
 * error. The kind 17 branch is reached from ResultMapper kind 7 through flatMap, with its
 * AtomicInteger target shared by every error of that stream. It coordinates token refreshes
 * through the lock, lastRefreshTime, clock and pending fields of TokenManager.refreshState.
 */
package app.rx

import app.sequence.DispatchFunction
import com.galletia.zsread.data.miss.BaseMiss
import com.galletia.zsread.data.miss.TokenRetryMiss
import com.galletia.zsread.modules.base.result.ActivityResult
import com.galletia.zsread.modules.base.result.DataResult
import com.galletia.zsread.modules.book.fragment.DispatchLambda
import com.galletia.zsread.modules.dialog.DialogActionHandler
import com.galletia.zsread.modules.dialog.SwitchConsumer
import com.galletia.zsread.modules.home.vm.MultiFunction
import com.galletia.zsread.modules.imports.helper.ValueFactory
import com.galletia.zsread.server.base.TokenClearAction
import com.galletia.zsread.server.base.TokenManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger

// Shared Rx mapper bound to [target]; [kind] selects which call is made.
class ApiCallMapper(val target: Any?, val kind: Int) : Function<Any?, Any?> {
    override fun apply(p: Any): Any? {
        return when (kind) {
            // Kinds 0 and 1 behave the same; a non-String return from the function makes the cast
            // throw.
            0 -> (target as DispatchFunction).invoke(p) as String?
            1 -> (target as DispatchFunction).invoke(p) as String?
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val mapper = target as Function<Any?, Any?>
                val result = p as ActivityResult
                // A successful result with a non-null mapped value gives back(value); a null
                // mapped value and an unsuccessful result both give cancel, so callers cannot tell
                // them apart.
                val dataResult = if (result.isSuccess) {
                    val value = mapper.apply(result.data)
                    if (value == null) DataResult.cancel<Any?>() else DataResult.back(value)
                } else {
                    DataResult.cancel<Any?>()
                }
                dataResult
            }
            13 -> (target as DialogActionHandler).invoke(p) as ObservableSource<*>?
            14 -> (target as DialogActionHandler).invoke(p) as ObservableSource<*>?
            17 -> {
                // The counter is the target, so its count carries over between calls on the same
                // mapper instance.
                val retryCount = target as AtomicInteger
                val e = p as Throwable
                val observable: Observable<*>
                // Only TokenRetryMiss leads to a refresh; any other error is re-emitted unchanged.
                if (e is TokenRetryMiss) {
                    TokenManager.log("retryToken. request token!")
                    // The counter is incremented before the test, so the first three token errors
                    // may refresh, and the fourth (count 4) ends in BaseMiss(-1, ...).
                    if (retryCount.incrementAndGet() > 3) {
                        TokenManager.log("retryToken. retryCount > 3")
                        observable = Observable.error<Any>(BaseMiss(-1,
                                "\u670d\u52a1\u9a8c\u8bc1\u5f02\u5e38, \u8bf7\u7a0d\u540e\u518d\u8bd5"))
                    } else {
                        val state = TokenManager.refreshState
                        // The factory is created here but invoked only when no refresh is recent
                        // and none is pending.
                        val factory = ValueFactory(17)
                        // The check of lastRefreshTime and the read or set of pending happen under
                        // one lock, so concurrent callers either reuse a recent result or share
                        // the same pending refresh.
                        observable = synchronized(state.lock) {
                            val lastRefreshTime = state.lastRefreshTime as Long?
                            // A refresh within the last 8 seconds counts as done; otherwise share one pending refresh.
                            if (lastRefreshTime != null && ((state.clock as Function0<*>).invoke() as Number).toLong() - lastRefreshTime <= 8000L) {
                                // Example: clock 20000 and last refresh 13000 differ by 7000,
                                // which is within 8000, so true is emitted at once; last refresh
                                // 11000 gives 9000 and takes the refresh path.
                                Observable.just(true)
                            } else {
                                var pending = state.pending as Observable<*>?
                                if (pending == null) {
                                    // TokenClearAction receives this one-element holder before the
                                    // cached observable exists; the holder is filled right after
                                    // the observable is built.
                                    val observables = arrayOfNulls<Observable<*>>(1)
                                    val source = factory.invoke() as Observable<*>
                                    val dispatchLambda = DispatchLambda(state, 26)
                                    // cache() subscribes to the source once and replays its
                                    // outcome to every subscriber, and doFinally attaches
                                    // TokenClearAction to the end of that shared run.
                                    pending = source.doOnNext(SwitchConsumer(dispatchLambda, 5))
                                            .doFinally(TokenClearAction(state, observables)).cache()
                                    observables[0] = pending
                                    // Publishing the observable in state lets callers arriving
                                    // later reuse it instead of starting another refresh.
                                    state.pending = pending
                                }
                                pending
                            }
                        }
                    }
                } else {
                    observable = Observable.error<Any>(e)
                }
                observable
            }
            else -> (target as MultiFunction).invoke(p) as List<*>?
        }
    }
}
