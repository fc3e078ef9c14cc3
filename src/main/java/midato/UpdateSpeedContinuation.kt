package midato

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * A request that is sent again only when its last answer is older than [interval] ms; a newer
 * answer is replayed to the subscriber instead. A failed request keeps the last answer.
 */
class UpdateSpeedContinuation(
    private val interval: Long,
    private val request: () -> Observable<*>,
) : Observable<Any>() {

    @Volatile
    private var lastValue: Any? = null

    @Volatile
    private var lastTime = 0L

    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: Observer<in Any>) {
        val cached = lastValue
        if (cached != null && System.currentTimeMillis() - lastTime < interval) {
            just(cached).subscribe(observer)
            return
        }
        (request() as Observable<Any>)
            .doOnNext {
                lastValue = it
                lastTime = System.currentTimeMillis()
            }
            .subscribe(observer)
    }
}
