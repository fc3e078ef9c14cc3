/*
 * Passes each book to f6_2.a, deletes all of their rows by id, calls
 * FileSyncManager.clearCloudFull and then posts BookEditActionEvent(true), keyed by the event
 * class's JVM name.
 */
package com.galletia.zsread.modules.home.viewholder

import com.google.android.gms.internal.mlkit_common.f6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.sync.file.FileSyncManager
import kotlin.reflect.jvm.jvmName

suspend fun BookActionPresenter.batchDeleteLocalBooksSuspend(books: List<BookEntity>) {
    books.forEach { f6_2.a(it) }
    // Nothing checks for an empty list, so an empty list still reaches deleteBooks and the later
    // calls.
    bookRepository.deleteBooks(books.map { it.id })
    FileSyncManager.clearCloudFull()
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent(true))
}
