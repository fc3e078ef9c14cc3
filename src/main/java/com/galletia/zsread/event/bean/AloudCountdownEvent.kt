package com.galletia.zsread.event.bean

/**
 * 听书时长倒计时
 */
data class AloudCountdownEvent(val time: Long)
