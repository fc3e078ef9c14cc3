package com.galletia.zsread.download

/**
 * 队列操作：入队或移除，由任务队列串行执行（入队、移除不同时并发）。
 */
sealed interface DownloadCallback
