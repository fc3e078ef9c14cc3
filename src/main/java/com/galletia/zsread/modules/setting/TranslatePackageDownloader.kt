/*
 * Downloads one translation package, clears its mode from the activity's pending-install set, then
 * builds an install report and runs it on the main thread, where views may be touched.
 */
package com.galletia.zsread.modules.setting

import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.modules.book.helper.TranslateModelManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TranslatePackageDownloader(private val item: TranslateModel, private val activity: TranslatePackageActivity) {
    suspend fun download() {
        val result = runCatching { TranslateModelManager2.download(item) }
        // The pending-install marker is cleared whether the download failed or succeeded
        if (result.exceptionOrNull() != null) {
            activity.installIds.remove(item.mode)
        }
        result.onSuccess {
            activity.installIds.remove(item.mode)
        }
        // A thrown download becomes an empty string here, which the report reads as failure, just
        // as it would read a download that returned empty.
        val r = result.getOrDefault("")
        withContext(Dispatchers.Main) { TranslatePackageInstallResult(r, item, activity).report() }
    }
}
