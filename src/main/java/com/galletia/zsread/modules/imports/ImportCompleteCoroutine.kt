/*
 * Finishes a successful import: it clears the adapter's selection and redraws it, posts a
 * BookImportEvent keyed by the event class name, then reloads the fragment's content.
 */
package com.galletia.zsread.modules.imports

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.BookImportEvent

class ImportCompleteCoroutine(private val fragment: FileSelectFragment) {
    suspend fun run() {
        fragment.importsAdapter?.run {
            selectedModels.clear()
            notifyDataSetChanged()
        }
        LiveEventBus.get<BookImportEvent>(BookImportEvent::class.java.name).post(BookImportEvent())
        fragment.loadContentData()
    }
}
