package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.modules.book.manager.LandingSegment
import com.galletia.zsread.modules.book.manager.PageTurnLanding
import com.galletia.zsread.modules.book.manager.RequestKind

/** Where a page turn lands: in the current layout, the chapter's next segment, or the next chapter. */
object m6_2 {
    /**
     * A turn inside the layout stays INSIDE. Past its edge it goes to the neighbouring segment of
     * the same chapter, else (not forward from the book's complete page) to the neighbouring chapter,
     * whose slot is ready when its layout is already loaded; otherwise, or while loading, REJECT.
     */
    @JvmStatic
    fun a(
        direction: Int,
        canMove: Boolean,
        loading: Boolean,
        chapterId: String,
        readingChapterId: String?,
        segments: List<LandingSegment>,
        segmentIndex: Int,
        neighborLayoutChapterId: String?,
        neighborChapterId: String?,
        hasNeighborChapter: Boolean,
        currentPageComplete: Boolean,
    ): PageTurnLanding {
        if (canMove) return PageTurnLanding(RequestKind.INSIDE, chapterId, null, true)
        if (loading) return PageTurnLanding(RequestKind.REJECT, null, null, false)
        val step = if (direction < 0) -1 else 1
        val segment = if (segmentIndex >= 0) segments.getOrNull(segmentIndex + step) else null
        if (segment != null && segment.chapterId == chapterId) {
            return PageTurnLanding(RequestKind.SAME_CHAPTER_SEGMENT, chapterId, segment.segmentKey, false)
        }
        if (step > 0 && currentPageComplete || !hasNeighborChapter || chapterId != readingChapterId) {
            return PageTurnLanding(RequestKind.REJECT, null, null, false)
        }
        return PageTurnLanding(
            RequestKind.NEIGHBOR_CHAPTER, neighborChapterId, null,
            neighborLayoutChapterId != null && neighborLayoutChapterId == neighborChapterId
        )
    }
}
