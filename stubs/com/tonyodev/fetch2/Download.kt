// Replacement for Fetch2 (download manager, JitPack only): what is known of one download.
package com.tonyodev.fetch2

import app.download.DownloadExtrasBuilder

interface Download {
    val id: Int
    val url: String
    val file: String
    val extras: DownloadExtrasBuilder
    val priority: Priority
    val status: Status
    val error: Error
    val downloaded: Long
    val total: Long

    /** Percent done, -1 while the size is unknown. */
    val progress: Int
}
