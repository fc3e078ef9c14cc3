// Replacement for Fetch2 (download manager, JitPack only): a download's record, changed only by Fetch.
package com.tonyodev.fetch2.database

import app.download.DownloadExtrasBuilder
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status

/**
 * Reads fixed fields from its Request and holds state only in memory, unlike Fetch2's stored
 * database row.
 */
class DownloadInfo(val request: Request) : Download {
    override val id: Int get() = request.id
    override val url: String get() = request.url
    override val file: String get() = request.file
    override val extras: DownloadExtrasBuilder get() = request.extras
    override val priority: Priority get() = request.priority
    @Volatile override var status: Status = Status.NONE
    @Volatile override var error: Error = Error.NONE
    @Volatile override var downloaded: Long = 0
    @Volatile override var total: Long = -1
    @Volatile var attempts: Int = 0

    override val progress: Int
        get() = if (total > 0) (downloaded * 100 / total).toInt() else if (status == Status.COMPLETED) 100 else -1

    override fun toString(): String = "Download(id=$id, url=$url, file=$file, status=$status, error=$error, $downloaded/$total)"
}
