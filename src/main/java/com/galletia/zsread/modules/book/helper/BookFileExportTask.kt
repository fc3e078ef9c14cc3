/*
 * Turns the book export into a Result, so callers handle failure without try/catch.
 */
package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.BookFileImporter
import java.io.File

/**
 * 书籍文件导出任务，将书籍文件导出到 [StoragePaths.bookDirLazy] 指向的目录。
 *
 * 使用场景：
 * - BookSaveTask: 在 IO 线程执行文件导出
 */
class BookFileExportTask(private val book: BookEntity) {

    /**
     * 执行导出，返回导出后的文件；导出过程中的异常包装为失败的 [Result]。
     */
    fun run(): Result<File> = runCatching {
        // The lazy directory is resolved inside runCatching, so its errors also become a failed
        // Result.
        BookFileImporter.importBook(book, StoragePaths.bookDirLazy.value)
    }
}
