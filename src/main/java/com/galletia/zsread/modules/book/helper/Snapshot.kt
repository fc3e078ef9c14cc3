package com.galletia.zsread.modules.book.helper

/**
 * 批注快照，将批注的核心字段打包为只读值。
 *
 注意事项：
 - data class 自动生成 equals/hashCode/copy，可用于快照比对
 */
data class Snapshot(
    /** 批注 ID */
    val id: String,
    /** 批注类型 */
    val type: Int,
    /** 所在章节 */
    val chapter: Int,
    /** 章节内起始位置 */
    val chapterStart: Int,
    /** 章节内结束位置 */
    val chapterEnd: Int,
    /** 颜色 */
    val color: Int,
    /** 样式 */
    val style: Int,
    /** 状态 */
    val status: Int
)
