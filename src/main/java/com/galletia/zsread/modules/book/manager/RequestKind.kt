package com.galletia.zsread.modules.book.manager

/**
 * 翻页落点的种类：INSIDE 仍在当前排版内，SAME_CHAPTER_SEGMENT 同章的相邻分段，NEIGHBOR_CHAPTER 相邻章节，REJECT 无处可翻。
 */
enum class RequestKind {
    INSIDE, SAME_CHAPTER_SEGMENT, NEIGHBOR_CHAPTER, REJECT
}
