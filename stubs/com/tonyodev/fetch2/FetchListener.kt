// Replacement for Fetch2 (download manager, JitPack only): receives the events of every download.
package com.tonyodev.fetch2

interface FetchListener {
    fun onQueued(download: Download)
    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)
    fun onCompleted(download: Download)
    fun onError(download: Download, error: Error, throwable: Throwable?)
    fun onPaused(download: Download)
    fun onResumed(download: Download)
    fun onRemoved(download: Download)
}
