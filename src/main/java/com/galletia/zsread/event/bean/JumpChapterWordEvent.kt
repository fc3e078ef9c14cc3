/*
 * Holds book path, chapter number and word offset; callers may omit snippet entirely.
 */
package com.galletia.zsread.event.bean

data class JumpChapterWordEvent(
    val bookPath: String,    // 书籍路径
    val chapterNo: Int,      // 章节序号
    val wordOffset: Int,     // 字的偏移量
    val snippet: String = "" // 摘书内容
)
