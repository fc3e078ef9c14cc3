package com.galletia.zsread.data.book

import com.galletia.zsread.database.entity.BookHighlightEntity

/** A highlight as a read-stack entry: its chapter's list index, its start and its length. */
data class HighlightStackItem(
    val highlightId: String,
    val chapterListIndex: Int,
    val start: Int,
    val end: Int,
) : BaseReadStack {
    override val jumpTag: String
        get() = highlightId

    override val jumpChapter: Int
        get() = chapterListIndex

    override val jumpChapterIndex: Int
        get() = start

    override val jumpWordCount: Int
        get() = end - start + 1

    companion object {
        /** [chapterNoList] is the book's chapter numbers in list order; an unlisted chapter keeps the stored index. */
        fun from(highlight: BookHighlightEntity, chapterNoList: List<Int>): HighlightStackItem {
            val index = chapterNoList.indexOf(highlight.chapter)
            return HighlightStackItem(
                highlight.id,
                if (index >= 0) index else highlight.chapterIndex,
                highlight.chapterStart,
                highlight.chapterEnd
            )
        }
    }
}
