package com.galletia.zsread.data.download

/**
 * A download asked of DownloadHelper, carried through app.download2.ResetDownloadingTasks until the
 * stored tasks are known: [reuse] forces a fresh download, [taskId] is the caller's tag.
 */
class DownloadConfig(
    @JvmField val reuse: Boolean,
    @JvmField val url: String,
    @JvmField val taskId: String,
    @JvmField val path: String,
    @JvmField val name: String,
    @JvmField val callback: DownloadHelper.OnDownloadCallback
)
