/*
 * Clears a book's custom cover: run writes an empty custom cover through the book DAO, marks the
 * presenter repository's sync name dirty, then posts a CoverChangedEvent carrying the book's own
 * cover, or an empty string when that is null.
 */
package com.galletia.zsread.modules.home.viewholder

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.event.bean.CoverChangedEvent
import kotlin.reflect.jvm.jvmName

/** 清除自定义封面，恢复原封面 */
class ClearBookCoverAction(
    private val book: BookEntity,
    private val presenter: BookActionPresenter,
) {
    suspend fun run() {
        val bookRepository = presenter.bookRepository

        val bookDao = BookRepository.bookDao()
        bookDao.updateCoverCustomById(book.id, "")

        DirtyMarker.markDirty(bookRepository.syncName)

        val event = CoverChangedEvent(book.id, book.cover ?: "")
        // Observers must subscribe under the same key, the event class's JVM name, to receive this
        // event.
        LiveEventBus.get<CoverChangedEvent>(CoverChangedEvent::class.jvmName).post(event)
    }
}
