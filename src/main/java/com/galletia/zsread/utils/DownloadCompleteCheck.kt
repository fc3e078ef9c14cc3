/*
 * Predicate for Flow.first that accepts a download event only when it is a completion or a
 * failure, ending the wait.
 */
package com.galletia.zsread.utils

import com.galletia.zsread.download.CompletedEvent
import com.galletia.zsread.download.DownloadTask2
import com.galletia.zsread.download.FailedEvent

/**
 * 判断下载是否结束（成功或失败）的挂起函数
 */
class DownloadCompleteCheck : suspend (DownloadTask2) -> Boolean {
    override suspend fun invoke(p1: DownloadTask2): Boolean {
        return p1 is CompletedEvent || p1 is FailedEvent
    }
}
