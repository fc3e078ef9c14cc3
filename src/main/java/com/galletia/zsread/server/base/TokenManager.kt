package com.galletia.zsread.server.base

import app.anim.TokenRefreshState
import app.remote.api.AccountApi2
import com.google.android.gms.internal.mlkit_common.m4

/**
 * Shared state of the access-token refresh: one refresh at a time, and a refresh done in the last
 * few seconds counts for every request that failed with an expired token.
 */
object TokenManager {

    val refreshState = TokenRefreshState()

    /** The refresh call goes through a client without the retry of the other repositories. */
    val tokenApi: AccountApi2 by lazy { HttpClientHolder.retrofit().create(AccountApi2::class.java) }

    fun log(msg: String) {
        m4.b("TokenManager", msg)
    }
}
