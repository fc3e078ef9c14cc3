/*
 * Queries package statuses in the caller's coroutine context, then switches to the main thread so
 * the list update touches views only there.
 */
package com.galletia.zsread.modules.setting

import com.galletia.zsread.modules.book.helper.TranslateModelManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TranslatePackageLoader(private val activity: TranslatePackageActivity) {
    suspend fun load() {
        val packages = TranslateModelManager2.refreshStatus()
        withContext(Dispatchers.Main) {
            TranslatePackageListUpdater(activity, packages).update()
        }
    }
}
