/*
 * Turns a search hit from a SearchModel into a jump-stack entry and into a temporary highlight
 * over the keyword.
 */
package com.galletia.zsread.data.book

import app.reader.model.HighlightModel

data class SearchStackItem(
    val chapterListIndex: Int,
    val chapterNo: Int,
    val position: Int,
    val keyword: String
) : BaseReadStack {
    /**
     * Jumps use the chapter list index rather than chapterNo, and the character position as the
     * index.
     */
    override val jumpChapter: Int
        get() = chapterListIndex

    override val jumpChapterIndex: Int
        get() = position

    override val jumpTag: String
        get() = "${chapterListIndex}_$position"

    override val jumpWordCount: Int
        get() = keyword.length

    companion object {
        fun from(model: SearchModel): SearchStackItem {
            return SearchStackItem(
                model.chapterListIndex,
                model.chapterNo,
                model.position,
                model.keyword
            )
        }
    }

    /**
     * The end is inclusive: position 10 with a four-character keyword gives 10 to 13, and an empty
     * keyword covers position alone.
     */
    fun toTempHighlight(style: Int = 0, color: Int = 0): HighlightModel {
        return HighlightModel(
            jumpTag,
            style,
            color,
            position,
            if (keyword.isEmpty()) position else position + keyword.length - 1,
            0,
            0,
            keyword
        )
    }
}
