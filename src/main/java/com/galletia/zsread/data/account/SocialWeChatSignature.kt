/*
 * Carries WeChat signature data: app id, nonce, timestamp, url and signature.
 */
package com.galletia.zsread.data.account

data class SocialWeChatSignature(
    val appId: String,
    val nonceStr: String,
    val timestamp: Long,
    val url: String,
    val signature: String
)
