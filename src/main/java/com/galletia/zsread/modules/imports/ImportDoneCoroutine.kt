/*
 * Ends a font import by showing the outcome as a toast, marking the filter registry initialized,
 * clearing the selection, hiding the loading alert and reloading content.
 */
package com.galletia.zsread.modules.imports

import app.filter.FileNameFilterRegistry
import com.galletia.zsread.utils.ToastHelper
import java.util.concurrent.atomic.AtomicInteger

internal fun ImportDoneCoroutine(applyPath: String?, woffOnly: Boolean,
    count: AtomicInteger, fragment: FileSelectFragment) {
    // An applied font outranks the WOFF-only message, and otherwise the toast reports the count.
    ToastHelper.showToast(when {
        applyPath != null -> "已换成刚导入的字体"
        woffOnly -> "已添加，但这种格式暂时不能显示"
        else -> "已成功添加${count.get()}个字体"
    })

    FileNameFilterRegistry.initialized.set(true)
    fragment.importsAdapter?.let {
        it.selectedModels.clear()
        it.notifyDataSetChanged()
    }
    fragment.hideLoadingAlert()
    fragment.loadContentData()
}
