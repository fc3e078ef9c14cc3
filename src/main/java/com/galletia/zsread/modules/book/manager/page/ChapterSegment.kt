/*
 * Describes one slice of a chapter's source range, with an estimated page count, a real page count
 * and a page state.
 */
package com.galletia.zsread.modules.book.manager.page

data class ChapterSegment(
    val chapterKey: String,
    val chapterNo: Int,
    val chapterListIndex: Int,
    val chapterId: String,
    val segmentIndex: Int,
    val sourceStart: Int,
    val sourceEnd: Int,
    val estimatedCount: Int,
    val realCount: Int,
    val state: PageState,
    val displayTitle: String,
    val allowsEstimatedText: Boolean,
    val bodyLinks: String?
) {
    /**
     * Joins the chapter key and segment index, e.g. chapterKey "k" and segment 2 give "k#2".
     */
    val segmentKey: String = "$chapterKey#$segmentIndex"
}
