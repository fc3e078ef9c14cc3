package com.galletia.zsread.modules.dialog

/**
 * What BookDownloadDialog's button does: start a download (READY, RETRY after a failure), nothing
 * while one runs (DOWNLOADING), or open the local file (OPEN).
 */
enum class BookDownloadState {
    READY,
    DOWNLOADING,
    OPEN,
    RETRY
}
