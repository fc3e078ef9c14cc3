package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.database.entity.BookEntity

/**
 * 书籍上下文运行器，使用 ThreadLocal 在执行 block 期间传递当前 [BookEntity]。
 *
 * 注意事项：
 * - ThreadLocal 作用域是当前线程；协程切换线程后可能读取不到
 * - finally 确保清理，防止残留
 */
object BookContextRunner {
    /** 当前线程绑定的书籍，由 runWithBook 设置与清除 */
    @JvmField
    val currentBook = ThreadLocal<BookEntity?>()

    /**
     * 在执行 [block] 期间绑定 [book] 到当前线程，
     * 结束后无论正常还是异常都执行 remove()。
     */
    suspend fun <T> runWithBook(book: BookEntity, block: suspend () -> T): T {
        // This replaces any book already bound on this thread. After a nested call returns,
        // nothing is bound.
        currentBook.set(book)
        return try {
            block.invoke()
        } finally {
            // Runs even when block throws.
            currentBook.remove()
        }
    }
}
