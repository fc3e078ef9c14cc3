// Replacement for Fetch2 (download manager, JitPack only): what to download (url) and where to (file).
package com.tonyodev.fetch2

import app.download.DownloadExtrasBuilder

class Request(val url: String, val file: String) {
    /** The same url and file always give the same id. */
    val id: Int = url.hashCode() * 31 + file.hashCode()
    var extras: DownloadExtrasBuilder = DownloadExtrasBuilder(LinkedHashMap())
    var autoRetryMaxAttempts: Int = 0
    var priority: Priority = Priority.NORMAL

    override fun toString(): String = "Request(id=$id, url=$url, file=$file, priority=$priority)"
}
