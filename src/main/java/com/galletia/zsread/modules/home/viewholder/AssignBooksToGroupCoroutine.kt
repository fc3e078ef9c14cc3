/*
 * Moves every given book into the group, then updates the group's last-read time and the sync
 * flags before telling the UI to refresh. The loop changes the book entities in place. The group's
 * time is written first, and it is written only when a value was found. The books are then saved
 * together and marked dirty. After that, a BookEditActionEvent is posted and the loading alert is
 * hidden.
 */
package com.galletia.zsread.modules.home.viewholder

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.event.bean.BookEditActionEvent
import app.database.schema.AppDatabaseHolder

suspend fun assignBooksToGroupCoroutine(
    books: List<BookEntity>,
    presenter: BookActionPresenter,
    group: BookGroupEntity,
) {
    // This holds the largest value among all lastReadTime and createTime fields, not only read
    // times. For example, if book A has read time 100 and create time 50, and book B has no read
    // time and create time 200, the result is 200.
    var latestLastReadTime: Long? = null

    books.forEach { book ->
        book.groupId = group.id
        // A group with no remoteId gives 0.
        book.remoteGroupId = group.remoteId ?: 0L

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

    // It stays null only when the list is empty, because createTime is never null. In that case
    // the group row is left unchanged, but the books are still saved and the event is still
    // posted.
    latestLastReadTime?.let { lastReadTime ->
        val groupRepository = presenter.groupRepositoryLazy.value
        AppDatabaseHolder.getDatabase().bookGroupDao.updateLastReadTimeById(group.id, lastReadTime)
        DirtyMarker.markDirty(groupRepository.syncName)
    }
    presenter.bookRepository.saveAndMarkDirty(books)
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.java.name)
        .post(BookEditActionEvent(true))
    // The loading alert is dismissed last, after the save and the event, so it stays visible for
    // the whole operation.
    presenter.activity.hideLoadingAlert()
}
