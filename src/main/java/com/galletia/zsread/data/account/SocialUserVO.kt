/*
 * Carries a social account's openid, nickname, avatar, type and status.
 */
package com.galletia.zsread.data.account

data class SocialUserVO(
    val openid: String,
    val nickname: String,
    val avatar: String,
    val type: Int,
    val status: String
)
