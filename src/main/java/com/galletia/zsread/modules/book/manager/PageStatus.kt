package com.galletia.zsread.modules.book.manager

/**
 * 翻页请求的结果：READY 目标页已就绪，PREPARING 目标页还在排版，REJECTED 无页可翻，TRANSLATED_BY_SPEED 按滑动速度已翻过。
 */
enum class PageStatus {
    READY, PREPARING, REJECTED, TRANSLATED_BY_SPEED
}
