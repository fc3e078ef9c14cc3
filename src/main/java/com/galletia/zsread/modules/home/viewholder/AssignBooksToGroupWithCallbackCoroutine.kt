/*
 * Assigns books to a group in the same way as assignBooksToGroupCoroutine. It takes the largest
 * read or create time across the books for the group, saves the books and marks them dirty. It
 * then calls an optional success callback before posting BookEditActionEvent. Unlike the other
 * variant, it does not hide any loading alert, so the caller must handle the UI through onSuccess.
 */
package com.galletia.zsread.modules.home.viewholder

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.event.bean.BookEditActionEvent
import app.database.schema.AppDatabaseHolder

suspend fun assignBooksToGroupWithCallbackCoroutine(
    books: List<BookEntity>,
    presenter: BookActionPresenter,
    bookGroup: BookGroupEntity,
    onSuccess: (() -> Unit)?,
) {
    // This takes the maximum over both lastReadTime and the non-null createTime. So it is null
    // only for an empty list, and then the group row is not touched.
    var latestLastReadTime: Long? = null

    books.forEach { book ->
        book.groupId = bookGroup.id
        book.remoteGroupId = bookGroup.remoteId ?: 0L

        // 最新阅读时间
        book.lastReadTime?.let { lastReadTime ->
            if (latestLastReadTime == null || lastReadTime > latestLastReadTime!!) {
                latestLastReadTime = book.lastReadTime
            }
        }

        // 最新创建时间
        book.createTime.let { createTime ->
            if (latestLastReadTime == null || createTime > latestLastReadTime!!) {
                latestLastReadTime = book.createTime
            }
        }
    }

    latestLastReadTime?.let { lastReadTime ->
        val groupRepository = presenter.groupRepositoryLazy.value
        AppDatabaseHolder.getDatabase().bookGroupDao.updateLastReadTimeById(bookGroup.id, lastReadTime)
        DirtyMarker.markDirty(groupRepository.syncName)
    }
    presenter.bookRepository.saveAndMarkDirty(books)
    // The callback runs after the books are saved but before the refresh event is posted. It is
    // skipped when null.
    onSuccess?.invoke()
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.java.name)
        .post(BookEditActionEvent(true))
}
