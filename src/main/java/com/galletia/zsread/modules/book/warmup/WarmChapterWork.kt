package com.galletia.zsread.modules.book.warmup

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity

/**
 * 预热队列中的一条工作。
 * - [book]: 来源 `BookEntity`
 * - [chapter]: 目标章节实体（已落库）
 * - [isLastChapter]: 是否为该书的末章
 */
data class WarmChapterWork(
    val book: BookEntity,
    val chapter: BookChapterEntity,
    val isLastChapter: Boolean
)
