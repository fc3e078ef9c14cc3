/*
 * Extracts the archive of a NeedsArchiveSelection result on the IO dispatcher, then hands that
 * result's model to the import handler and calls onFinished. A failed extraction Result calls
 * onFinished, shows a toast and returns without importing.
 */
package com.galletia.zsread.modules.external

import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ExternalUnzipContinuation(
    onFinished: () -> Unit,
    importHandler: ImportResultHandler,
    result: ExternalBase,
) {
    val success = withContext(Dispatchers.IO) {
        extractArchive(result as NeedsArchiveSelection)
    }
    if(success.isFailure){
        onFinished.invoke()
        ToastHelper.showToast("解压失败")
        return
    }
    // The cast requires a NeedsArchiveSelection here; any other result throws ClassCastException.
    importHandler.importAction((result as NeedsArchiveSelection).model)
    onFinished.invoke()
}
