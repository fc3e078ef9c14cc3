/*
 * Removes books through the repository by id, after first passing each book to f6_2.a. It then
 * posts a BookEditActionEvent so listeners refresh.
 */
package com.galletia.zsread.modules.home.viewholder

import com.google.android.gms.internal.mlkit_common.f6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookEditActionEvent

suspend fun markBooksDeletedCoroutine(
    books: List<BookEntity>,
    presenter: BookActionPresenter,
) {
    // Each book goes through f6_2.a before the repository delete runs.
    books.forEach { f6_2.a(it) }
    val ids = books.map(BookEntity::id)
    presenter.bookRepository.deleteBooks(ids)
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.java.name)
        .post(BookEditActionEvent(true))
}
