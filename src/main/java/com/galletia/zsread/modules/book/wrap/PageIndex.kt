/*
 * Describes one page of a chapter: which lines and text offsets it covers, its vertical offsets,
 * and the split text lines. Only the index counts for equality, so the mutable fields can be
 * changed while the page is kept in a set or used as a map key.
 */
package com.galletia.zsread.modules.book.wrap

/**
 * 章节页索引，记录该章有哪些页
 */
data class PageIndex(
    val index: Int,
    var lineStart: Int,                                                 // 起始行坐标
    var lineEnd: Int,                                                   // 结尾行坐标
    var pageOffsetTop: Int,                                             // 页顶部偏移，用来计算页所处位置
    var pageOffsetBottom: Int,                                          // 页底部偏移，用来计算页所处位置
    var staIndex: Int,                                                  // 起始文本坐标
    var endIndex: Int,                                                  // 结尾文本坐标
    val lines: MutableList<String>,                                     // 分割后的结果
) {
    /**
     * Creates an empty page: all positions start at zero and the line list starts empty, to be
     * filled as the chapter is paginated.
     */
    constructor(index: Int) : this(index, 0, 0, 0, 0, 0, 0, ArrayList())

    // Pages are equal when their index is equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a PageIndex with the same index.
        if (javaClass != other?.javaClass) return false
        other as PageIndex
        return index == other.index
    }

    /**
     * Must hash only the index to stay consistent with equals.
     */
    override fun hashCode(): Int = index
}
