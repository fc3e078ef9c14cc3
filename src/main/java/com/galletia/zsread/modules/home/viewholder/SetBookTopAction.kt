/*
 * Pins or unpins one book: run writes the top flag and two times through the DAO, marks the
 * repository's sync name dirty, then posts a BookEditActionEvent keyed by the event class's JVM
 * name.
 */
package com.galletia.zsread.modules.home.viewholder

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.utils.OffsetClock
import kotlin.reflect.jvm.jvmName

/** 置顶 / 取消置顶 */
class SetBookTopAction(
    private val presenter: BookActionPresenter,
    private val book: BookEntity,
    private val isTops: Boolean,
) {
    suspend fun run() {
        val bookRepository = presenter.bookRepository
        val bookDao = BookRepository.bookDao()
        val top = if (isTops) 1 else 0
        val now = OffsetClock.currentTimeMillis()
        // Pinning at now=T writes (id, 1, T, T) and unpinning writes (id, 0, 0, T), so the last
        // argument gets the current offset-clock time in both cases.
        bookDao.updateTopOptionById(book.id, top, if (top == 1) now else 0L, now)

        DirtyMarker.markDirty(bookRepository.syncName)

        val event = BookEditActionEvent()
        LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(event)
    }
}
