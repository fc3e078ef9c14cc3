/*
 * Writes the proxy's actual config as JSON to a file named after its type in the download
 * directory, records the file's path on the proxy, and logs any failure.
 */
package com.galletia.zsread.modules.book.config

import com.blankj.utilcode.util.FileIOUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.utils.GsonProvider
import java.io.File

suspend fun saveConfigFileSuspend(proxy: ZSReadConfigProxy) {
    // Only one save runs at a time; a call that finds the lock already set returns at once, so its
    // save is dropped, not queued.
    if (proxy.saveLock.compareAndSet(false, true)) {
        runCatching {
            val writeTo = GsonProvider.gson.toJson(proxy.actualConfig)
            val file = File(StoragePaths.downloadDirLazy.value, proxy.actualConfig.type+".json")
            FileIOUtils.writeFileFromString(file, writeTo)
            file.absolutePath
        }.onFailure {
            n0_2.error("ZSReadConfigProxy", it)
        }.onSuccess {
            proxy.setConfigPath(it)
        }
        // Reached after both success and failure, because runCatching catches the error.
        proxy.saveLock.set(false)
    }
}
