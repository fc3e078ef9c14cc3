/*
 * Saves the chosen cover path on the IO dispatcher and waits for it. Then it posts a
 * CoverChangedEvent on the bus keyed by that class's JVM name and closes the activity.
 */
package com.galletia.zsread.modules.website

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.CoverChangedEvent
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WebImageActivity.coverChangeCoroutine(coverPath: String, book: BookEntity) {
    withContext(Dispatchers.IO) { updateBookCoverCoroutine(book, coverPath) }
    // The event carries the activity's bookId, not book.id.
    val event = CoverChangedEvent(bookId, coverPath)
    LiveEventBus.get<CoverChangedEvent>(CoverChangedEvent::class.jvmName)
        .post(event)
    finish()
}
