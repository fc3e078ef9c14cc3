package com.galletia.zsread.server.base

import app.anim.TokenRefreshState
import io.reactivex.Observable
import io.reactivex.functions.Action

/**
 * Runs when a shared refresh ends: the state forgets it, unless a newer refresh has taken its
 * place. observables[0] holds the refresh this action belongs to.
 */
class TokenClearAction(
    private val state: TokenRefreshState,
    private val observables: Array<Observable<*>?>,
) : Action {
    override fun run() {
        synchronized(state.lock) {
            if (state.pending === observables[0]) state.pending = null
        }
    }
}
