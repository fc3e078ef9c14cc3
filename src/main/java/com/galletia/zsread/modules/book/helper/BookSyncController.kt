/*
 * Waits for the cloud-sync result of one book by racing two coroutines: the first value from a
 * SwitchingFlow over the shared states, and syncEnabled turning false. onBefore runs before either
 * starts, and whichever finishes first decides the outcome. A null return means success; a string
 * is the message to show.
 */
package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.download.SwitchingFlow
import com.galletia.zsread.modules.dialog.FileTaskFunction
import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.DownloadSuccessState
import com.galletia.zsread.sync.file.FileSyncBase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select

/**
 * 等待指定书籍的云同步下载结果
 */
internal class BookSyncController(
    private val states: MutableStateFlow<FileSyncBase>,
    private val syncEnabled: StateFlow<Boolean>,
) {
    /**
     * 等到该书下载完成/失败或云同步被关闭；成功返回 null，否则返回错误信息
     */
    suspend fun syncBook(bookId: String, onBefore: FileTaskFunction): String? {
        onBefore()
        val (ok, last) = coroutineScope {
            val f = async { SwitchingFlow(states, bookId, 1).first() }
            val stopDef = async { syncEnabled.first { !it } }
            val v = select<Pair<Boolean, FileSyncBase?>> {
                // Winning here counts as ok even if the value is neither success nor failure,
                // which later returns null.
                f.onAwait { Pair(true, it as FileSyncBase?) }
                stopDef.onAwait {
                    // A stop is not fatal if the latest state already belongs to this book, e.g.
                    // stopping right after its success still yields null.
                    val ls = states.value
                    val ok = when (ls) {
                        is DownloadSuccessState -> ls.bookId == bookId
                        is DownloadFailedState -> ls.bookId == bookId
                        else -> false
                    }
                    Pair(ok, if (ok) ls else null)
                }
            }
            // coroutineScope waits for all its children, so the losing, still-suspended one must
            // be cancelled or this never returns.
            f.cancel()
            stopDef.cancel()
            v
        }
        if (!ok) {
            return "云同步已停止"
        }
        val state = last!!
        when (state) {
            is DownloadFailedState -> {
                // A null or blank reason falls through to the generic failure message below.
                val reason = state.reason?.takeIf { it.isNotBlank() }
                reason?.let { return reason }
            }
        }
        return when (state) {
            is DownloadFailedState -> "下载失败"
            else -> null
        }
    }
}
