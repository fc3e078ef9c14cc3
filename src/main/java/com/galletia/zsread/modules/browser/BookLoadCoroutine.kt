/*
 * Resolves the real file name of a finished download on the caller's dispatcher, then runs
 * saveRecords with it on the main thread.
 */
package com.galletia.zsread.modules.browser

import com.galletia.zsread.data.download.BookConvertHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bookLoadCoroutine(activity: BrowserActivity, _bookPath: String) {
    val bookPath = BookConvertHelper.tryResolveRealFileName(_bookPath, true)
    withContext(Dispatchers.Main) {
        saveRecords(activity, bookPath)
    }
}
