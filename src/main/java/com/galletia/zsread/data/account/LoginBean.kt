/*
 * Holds a login result: tokens, expiry, a sync flag and user info, each with an empty default.
 */
package com.galletia.zsread.data.account

data class LoginBean(
    val authorization: String = "",
    val accessToken: String = "",
    val refreshToken: String = "",
    val expiresTime: String = "",
    val syncData: Boolean = false,
    val userInfo: UserBean = UserBean.empty
)
