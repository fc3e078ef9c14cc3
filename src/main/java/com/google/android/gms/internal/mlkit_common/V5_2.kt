package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.download.CompletedEvent
import com.galletia.zsread.download.DownloadTask2
import com.galletia.zsread.download.FailedEvent
import java.io.File

/** The end event of a finished download. */
object V5_2 {
    /** Completed when the file is there with content, else failed. */
    @JvmStatic
    fun a(id: Int, type: Int, bizId: String, path: String): DownloadTask2 {
        val file = File(path)
        return if (file.isFile && file.length() > 0) CompletedEvent(id, type, bizId, path)
        else FailedEvent(id, type, bizId, "文件不存在或为空")
    }
}
