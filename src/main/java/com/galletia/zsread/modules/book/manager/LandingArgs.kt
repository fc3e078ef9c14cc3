package com.galletia.zsread.modules.book.manager

// ── 领取阶段参数 ────────────────
internal data class LandingArgs(
    val direction: Int,
    val insideLayout: Boolean,
    val loadingStandIn: Boolean,
    val screenChapterId: String?,
    val readChapterId: String?,
    val segments: List<LandingSegment>,
    val segmentIndex: Int,
    val neighborChapterId: String?,
    val neighborListChapterId: String?,
    val bookHasNeighborChapter: Boolean,
    val isBookLastPage: Boolean,
)
