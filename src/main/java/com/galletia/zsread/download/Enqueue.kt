/*
 * Queue operation that carries a task for the repository's ensureTask.
 */
package com.galletia.zsread.download

data class Enqueue(val task: DownloadTask) : DownloadCallback
