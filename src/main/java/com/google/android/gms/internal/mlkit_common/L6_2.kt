package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.DownloadingState
import com.galletia.zsread.sync.file.FileSyncBase

/** A book's cloud download as the Wi-Fi bookshelf shows it: progress while running, or the error. */
data class L6_2(val progress: Int?, val error: String?) {
    companion object {
        /** From whether the book is on the device and its sync state and last failure reason. */
        @JvmStatic
        fun a(local: Boolean, state: FileSyncBase?, reason: String?): L6_2 = when {
            local -> L6_2(null, null)
            state is DownloadingState -> L6_2(state.progress, null)
            state is DownloadFailedState -> L6_2(null, state.reason ?: reason ?: "下载失败")
            else -> L6_2(null, reason)
        }
    }
}
