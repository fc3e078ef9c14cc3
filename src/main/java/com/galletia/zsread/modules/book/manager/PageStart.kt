package com.galletia.zsread.modules.book.manager

/**
 * What a page turn is decided on: the current layout's state and its neighbours (see m6_2.a).
 */
data class PageStart(
    val direction: Int,
    val canMove: Boolean,
    val loading: Boolean,
    val chapterId: String,
    val readingChapterId: String?,
    val segments: List<LandingSegment>,
    val segmentIndex: Int,
    val neighborLayoutChapterId: String?,
    val neighborChapterId: String?,
    val hasNeighborChapter: Boolean,
    val currentPageComplete: Boolean,
)
