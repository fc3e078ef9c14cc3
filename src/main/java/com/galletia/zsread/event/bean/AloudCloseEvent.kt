package com.galletia.zsread.event.bean

/**
 * 听书结束
 */
data class AloudCloseEvent(val time: Long)
