// Replacement for Fetch2 (download manager, JitPack only): a FetchListener that ignores what it does not override.
package com.tonyodev.fetch2

abstract class AbstractFetchListener : FetchListener {
    override fun onQueued(download: Download) {}
    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {}
    override fun onCompleted(download: Download) {}
    override fun onError(download: Download, error: Error, throwable: Throwable?) {}
    override fun onPaused(download: Download) {}
    override fun onResumed(download: Download) {}
    override fun onRemoved(download: Download) {}
}
