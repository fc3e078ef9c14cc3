/*
 * Wraps another collector and forwards only download success or failure states whose bookId
 * matches the given one; everything else is silently dropped.
 */
package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.DownloadSuccessState
import com.galletia.zsread.sync.file.FileSyncBase
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只转发属于指定书籍的下载成功/失败状态
 */
internal class BookIdFilterCollector(
    private val delegate: FlowCollector<FileSyncBase>,
    private val bookId: String,
) : FlowCollector<FileSyncBase> {
    override suspend fun emit(value: FileSyncBase) {
        // Any other FileSyncBase subtype counts as no match, whatever book it concerns.
        val ok = when (value) {
            is DownloadSuccessState -> value.bookId == bookId
            is DownloadFailedState -> value.bookId == bookId
            else -> false
        }
        if (ok) {
            delegate.emit(value)
        }
    }
}
