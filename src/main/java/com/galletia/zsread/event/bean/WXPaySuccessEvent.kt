/*
 * Holds one Boolean payment result; two instances with equal results compare equal.
 */
package com.galletia.zsread.event.bean

data class WXPaySuccessEvent(
    val success: Boolean // 付款结果
)
