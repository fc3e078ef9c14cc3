/*
 * Adapts a saved reading position to the jump-stack interface, using the book path as its tag and
 * reporting no word count.
 */
package com.galletia.zsread.data.book

data class ReadStackModel(
    val bookPath: String,
    val chapter: Int,
    val chapterIndex: Int
) : BaseReadStack {
    override val jumpChapter: Int
        get() = chapter

    override val jumpChapterIndex: Int
        get() = chapterIndex

    override val jumpTag: String
        get() = bookPath

    override val jumpWordCount: Int
        get() = 0
}
