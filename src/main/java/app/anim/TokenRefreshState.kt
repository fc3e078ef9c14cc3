package app.anim

import io.reactivex.Observable

/**
 * State of the token refresh shared by every request: the refresh in flight (pending) and when
 * the last one succeeded, by clock. Read and written under lock.
 */
class TokenRefreshState(val clock: () -> Long = { System.currentTimeMillis() }) {
    val lock = Any()

    var lastRefreshTime: Long? = null

    var pending: Observable<*>? = null

    /** When the token was last refreshed (lastRefreshTime). */
    var timestamp: Long?
        get() = lastRefreshTime
        set(value) { lastRefreshTime = value }

    /** The clock the refresh time is read from. */
    val timeProvider: () -> Long get() = clock
}
