/*
 * Records a book as finished by writing ReadStatus.FINISH's value, false and the current
 * OffsetClock time through the repository, and it posts no event.
 */
package com.galletia.zsread.modules.home.viewholder

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.OffsetClock
import app.theme.ReadStatus

suspend fun BookActionPresenter.updateBookFinishStatusSuspend(book: BookEntity) {
    val id = book.id
    bookRepository.updateReadState(id, ReadStatus.FINISH.value, false, OffsetClock.currentTimeMillis())
}
