package com.galletia.zsread.modules.book.manager.page

/**
 * 章节页数的来源：ESTIMATED 按字数估算，REAL_READY 已按真实排版分页。
 */
enum class PageState {
    ESTIMATED, REAL_READY
}
