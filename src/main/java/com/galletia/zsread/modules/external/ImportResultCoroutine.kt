/*
 * Serves the duplicate dialog's continue button, carrying the original display start time into the
 * repeated import.
 */
package com.galletia.zsread.modules.external

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程重新计算导入结果，再回到主线程交给 handleResult 收尾。
 */
internal fun ImportResultHandler.handleResultAfterDisplay(
    result: ExternalBase,
    displayStartedAtMs: Long,
    onFinished: () -> Unit,
) {
    lifecycleScope.launch {
        // If lifecycleScope is cancelled while this waits, handleResult is never called.
        val displayResult = withContext(Dispatchers.IO) {
            ExternalBookImporter.importIgnoringDuplicate(result, displayStartedAtMs)
        }
        handleResult(displayResult, displayStartedAtMs, onFinished)
    }
}
