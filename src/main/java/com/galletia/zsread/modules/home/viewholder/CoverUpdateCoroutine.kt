/*
 * Saves a custom cover for one book: writes it by id, marks the book repository's sync name dirty,
 * updates the in-memory entity, posts a CoverChangedEvent, then shows a toast and hides the host's
 * loading alert.
 */
package com.galletia.zsread.modules.home.viewholder

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.database.repository.SyncManager
import com.galletia.zsread.event.bean.CoverChangedEvent
import com.galletia.zsread.utils.ToastHelper
import kotlin.reflect.jvm.jvmName

class CoverUpdateCoroutine(
    private val presenter: BookActionPresenter,
    private val book: BookEntity,
    private val cover: String?
) {

    suspend fun run() {
        val syncManager: SyncManager = presenter.bookRepository
        val id = book.id
        // A null cover throws NullPointerException here, before anything is written.
        BookRepository.bookDao().updateCoverCustomById(id, cover!!)
        DirtyMarker.markDirty(syncManager.syncName)
        book.coverCustom = cover
        LiveEventBus.get<CoverChangedEvent>(CoverChangedEvent::class.jvmName).post(CoverChangedEvent(book.id, cover!!))
        ToastHelper.showToast("封面设置成功")
        // The loading alert is hidden only at the end, after every step above has run.
        presenter.activity.hideLoadingAlert()
    }
}
