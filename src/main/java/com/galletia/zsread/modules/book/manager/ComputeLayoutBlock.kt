package com.galletia.zsread.modules.book.manager

/**
 * 越过当前排版边界的页从哪里绘制：CURRENT 当前排版，NEIGHBOR 已加载的相邻章节，PENDING 待切换的排版，NONE 不绘制。
 */
enum class ComputeLayoutBlock {
    CURRENT, NEIGHBOR, PENDING, NONE
}
