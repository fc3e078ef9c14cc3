package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.modules.book.manager.page.ChapterSegment

/** Keys of the page index. */
object o6_2 {
    /**
     * The segment keys to lay out, in order; a chapter in wholeChapterKeys (its first segment stands
     * for the whole chapter) keeps its first segment only.
     */
    @JvmStatic
    fun a(segments: List<ChapterSegment>, wholeChapterKeys: Set<String>): ArrayList<String> {
        val keys = ArrayList<String>(segments.size)
        for (segment in segments) {
            if (segment.chapterKey in wholeChapterKeys && segment.segmentIndex != 0) continue
            keys.add(segment.segmentKey)
        }
        return keys
    }
}
