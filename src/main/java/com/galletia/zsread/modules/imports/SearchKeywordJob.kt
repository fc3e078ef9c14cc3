/*
 * Waits 350 ms, then stores the search field's text as the keyword and posts the query on the
 * LiveEventBus.
 */
package com.galletia.zsread.modules.imports

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.file.ImportQueryEvent
import com.galletia.zsread.databinding.ActivityBookImportsBinding
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.delay

internal suspend fun FileSelectActivity.searchKeyword(binding: ActivityBookImportsBinding) {
    delay(350L)
    // The text is read after the wait, so edits made during it are included.
    queryEvent.keyword = binding.etContent.text.toString()
    LiveEventBus.get<ImportQueryEvent>(ImportQueryEvent::class.jvmName).post(queryEvent)
}
