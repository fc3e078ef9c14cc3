/*
 * Deletes a book group and decides what happens to its books. When deleteBook is false, the books
 * are detached from the group and kept. When it is true, local files under the app's root path are
 * removed along with their backup records, and every book is marked DELETED for sync. In both
 * cases the group is then deleted, marked dirty, and a BookEditActionEvent asks the UI to refresh.
 */
package com.galletia.zsread.modules.home.viewholder

import com.blankj.utilcode.util.FileUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.event.bean.BookEditActionEvent
import app.database.schema.AppDatabaseHolder
import app.theme.SyncStatus

suspend fun deleteBooksFromGroupCoroutine(
    deleteBook: Boolean,
    books: List<BookEntity>,
    presenter: BookActionPresenter,
    group: BookGroupEntity,
) {
    if (!deleteBook) {
        // 删除分组, 书籍仍然保存在当前书架
        books.forEach {
            it.groupId = null
            // Zero clears the remote group link, as for a group with no remoteId.
            it.remoteGroupId = 0
        }
        presenter.bookRepository.saveAndMarkDirty(books)
    } else {
        // 删除分组, 并且删除书籍
        books.forEach {
            // Only files under the app's root storage path are deleted from disk. Books stored
            // elsewhere keep their files but are still marked DELETED below.
            if (it.bookPath.startsWith(StoragePaths.getRootPath())) {
                val bookPath = it.bookPath
                if (bookPath.startsWith(StoragePaths.getRootPath())) {
                    FileUtils.delete(bookPath)
                    // 删除本地备份
                    val backupDao = AppDatabaseHolder.getDatabase().bookBackupDao
                    // Any failure while looking up or deleting the backup record is swallowed, so
                    // the loop goes on to the next book.
                    runCatching {
                        backupDao.findByBackup(bookPath)?.let { backupDao.delete(it) }
                    }
                }
            }
            // The status change runs for every book, whether or not its file was removed.
            presenter.bookRepository.updateSyncStatus(it.id, SyncStatus.DELETED)
        }
    }
    // The group is deleted in both branches, after the books.
    presenter.groupRepositoryLazy.value.deleteAndMarkDirty(group)
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.java.name)
        .post(BookEditActionEvent(true))
}
