package com.galletia.zsread.modules.book.manager

/**
 * 翻页落点描述。
 */
data class PageTurnLanding(
    val target: RequestKind,
    val chapterId: String?,
    val segmentKey: String?,
    val slotReady: Boolean
)
