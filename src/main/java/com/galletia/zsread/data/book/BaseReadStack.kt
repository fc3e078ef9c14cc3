/*
 * Exposes a jump target as a tag, chapter index, chapter and word count.
 */
package com.galletia.zsread.data.book

interface BaseReadStack {
    val jumpTag: String
    val jumpChapterIndex: Int
    val jumpChapter: Int
    val jumpWordCount: Int
}
