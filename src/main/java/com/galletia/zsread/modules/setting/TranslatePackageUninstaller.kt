/*
 * Suspending wrapper that uninstalls one translation package; it changes no install flag, list or
 * pending-install set itself.
 */
package com.galletia.zsread.modules.setting

import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.modules.book.helper.TranslateModelManager2

class TranslatePackageUninstaller(private val item: TranslateModel) {
    suspend fun uninstall() {
        TranslateModelManager2.uninstall(item)
    }
}
