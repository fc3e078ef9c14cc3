package com.galletia.zsread.event.bean

// 刷新阅读时间
data class RefreshReadTimeEvent(val bookPath: String, val readTime: Long)
