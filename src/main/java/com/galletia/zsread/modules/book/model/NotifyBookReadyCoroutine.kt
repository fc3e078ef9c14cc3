package com.galletia.zsread.modules.book.model

import com.galletia.zsread.database.entity.BookEntity

/**
 * 通知书籍已准备就绪。
 *
 * @param onBookReady 书籍准备就绪后的回调
 * @param book 已准备好的书籍
 */
internal suspend fun notifyBookReady(onBookReady: ((book: BookEntity) -> Unit)?, book: BookEntity) {
    // A null callback makes this a no-op; otherwise it runs directly in the caller.
    onBookReady?.invoke(book)
}
