/*
 * Handles a batch delete split into two lists: the first list's rows are deleted through the
 * repository, the second is marked cloud-only, and one BookEditActionEvent is posted after both
 * lists are handled.
 */
package com.galletia.zsread.modules.home.viewholder

import com.google.android.gms.internal.mlkit_common.f6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookEditActionEvent
import kotlin.reflect.jvm.jvmName

suspend fun BookActionPresenter.batchDeleteBooksSuspend(
    onlyLocalBooks: List<BookEntity>,
    otherBooks: List<BookEntity>
) {
    // An empty list skips both the per-book f6_2.a calls and its repository call.
    if (onlyLocalBooks.isNotEmpty()) {
        onlyLocalBooks.forEach { f6_2.a(it) }
        bookRepository.deleteBooks(onlyLocalBooks.map { it.id })
    }
    if (otherBooks.isNotEmpty()) {
        otherBooks.forEach { f6_2.a(it) }
        bookRepository.markOnlyCloudBatch(otherBooks.map { it.id })
    }
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent(true))
}
