package com.galletia.zsread.event.bean

/**
 * 首页Tab改变
 */
data class HomeTabChangeEvent(val position: Int)
