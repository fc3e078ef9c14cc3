package com.galletia.zsread.server.base

/**
 * The signed-in user's tokens, kept in memory and in SharedPrefsHolder.prefs. A null field has not
 * been read from the preferences yet.
 */
object AccessTokenCache {
    const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
    const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"

    @Volatile
    var accessToken: String? = null

    @Volatile
    var refreshToken: String? = null

    /** The token that requests send, read from the preferences on first use. */
    fun obtainAccessToken(): String =
        accessToken ?: SharedPrefsHolder.prefs.getString(KEY_ACCESS_TOKEN, "").orEmpty().also { accessToken = it }

    fun saveAccessToken(token: String) {
        accessToken = token
        SharedPrefsHolder.prefs.edit().putString(KEY_ACCESS_TOKEN, token).apply()
    }

    fun saveRefreshToken(token: String) {
        refreshToken = token
        SharedPrefsHolder.prefs.edit().putString(KEY_REFRESH_TOKEN, token).apply()
    }
}
