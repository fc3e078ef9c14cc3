/*
 * Base presenter for the home book list that turns user actions into database writes, dialogs and
 * sync work: moving books between groups, deleting selected books, pinning and deleting groups,
 * and uploading a book. Several methods cast `this` to BookListAdapter to reach the fragment's
 * current or selected books, so they require the concrete subclass to be that adapter. Slow work
 * runs in coroutines on the lifecycleScope passed in, and dialogs are shown through fManager. The
 * two repositories are created lazily on first access through bookRepository and groupRepository.
 */
package com.galletia.zsread.modules.home.viewholder

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.internal.mlkit_common.D6_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.database.repository.BookGroupRepository
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.MenuListDialog
import com.galletia.zsread.modules.home.BookListAdapter
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.sync.file.uploadBook
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import app.theme.BookMenuAction
import app.theme.SyncStatus
import app.database.schema.AppDatabaseHolder
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.launch

abstract class BookActionPresenter(val activity: BaseActivity<*>,
                                   val fManager: FragmentManager,
                                   val lifecycleScope: LifecycleCoroutineScope) {
    /** The screen that shows this presenter's loading alerts. */
    val host: BaseActivity<*> get() = activity

    val bookRepositoryLazy = lazy { BookRepository() }
    val groupRepositoryLazy = lazy { BookGroupRepository() }
    /**
     * Built by ViewHolderAction with index 0; ItemClickAction casts this value to
     * BookGroupDialogHelper to open the group dialog.
     */
    val viewModelLazy = lazy(ViewHolderAction(this, 0))

    fun applyGroupBooks(groupEntity: BookGroupEntity,
                        books: List<BookEntity>?,
                        delete: Boolean) {
        // A null list means every book the fragment currently shows, not only the selected ones;
        // the cast throws ClassCastException if this presenter is not a BookListAdapter.
        val bookList = books ?: (this as BookListAdapter).fragment.currentBooks

        lifecycleScope.launch {
            deleteBooksFromGroupCoroutine(delete, bookList, this@BookActionPresenter, groupEntity)
        }
    }

    /**
     * 修改图书分组
     */
    fun moveBooksToGroup(group: BookGroupEntity?, book: BookEntity?) {
        // A single book given by the caller takes the place of the fragment's selection.
        val selectedBooks = if (book != null) listOf(book) else (this as BookListAdapter).fragment.selectBooks
        val end = GroupBookMoveCallback(this, selectedBooks, 0)
        if (selectedBooks.isEmpty()) {
            ToastHelper.showToast("当前未选择书籍")
            return
        }
        // A known group goes straight to the callback with isNew false; otherwise the onSelect of
        // the object from D6_2.a forwards the chosen group and its isNew flag.
        if (group != null) {
            end.invoke(group, false)
            return
        }
        D6_2.a(fManager, "").onSelect = { group, isNew -> end.invoke(group, isNew) }
    }

    /**
     * 删除选中的书籍
     */
    fun deleteSelectedBooks() {
        val presenter = this as BookListAdapter
        val selectedBooks = presenter.fragment.selectBooks
        if (selectedBooks.isEmpty()) {
            ToastHelper.showToast("当前未选择书籍")
            return
        }
        val selectCount = selectedBooks.size
        val localBooks = ArrayList<BookEntity>()
        val cloudBooks = ArrayList<BookEntity>()
        val syncBooks = ArrayList<BookEntity>()
        var defaultCount = 0
        var uploadCount = 0
        var downloadCount = 0
        var localCount = 0
        var syncCount = 0

        // Each book lands in exactly one of the three lists, but the counters are independent, so
        // one book can be counted as both local and cloud.
        for (book in selectedBooks) {
            when {
                book.isOnlyLocal -> localBooks.add(book)
                book.isOnlyCloud -> cloudBooks.add(book)
                else -> syncBooks.add(book)
            }

            if (book.isLocal) {
                localCount++
            }

            if (book.isCloud) {
                syncCount++
            }

            if (book.isDefault) {
                defaultCount++
            }

            if (book.isUploadWait) {
                uploadCount++
            }

            if (book.isDownloadWait) {
                downloadCount++
            }
        }

        // When every selected book shares one status, only a plain delete entry is offered; e.g. 3
        // selected books that all wait for upload give uploadCount 3 == selectCount.
        if (selectCount == defaultCount || selectCount == uploadCount || selectCount == downloadCount || selectCount == localBooks.size || selectCount == cloudBooks.size) {
            // 确认将所选的 $selectCount 本书籍全部删除吗
            val deleteDialog = MenuListDialog()
            deleteDialog.menuItems.add(BookMenuAction.DELETE)
            deleteDialog.menuClickListener = { action ->
                if (action === BookMenuAction.DELETE) {
                    // Books are marked deleted only when the DELETE entry is tapped; other taps do
                    // nothing.
                    lifecycleScope.launch { markBooksDeletedCoroutine(selectedBooks, presenter) }
                }
                Unit
            }
            deleteDialog.show(fManager, "MenuDialog")
        } else {
            // Otherwise every BookMenuAction is listed, and ordinals 0 and 1 get their counts
            // appended, e.g. 2 local books gives "label（2本本地书籍）".
            val items = BookMenuAction.entries.mapIndexed { _, action ->
                val name = when (action.ordinal) {
                    0 -> "${action.label}（${localCount}本本地书籍）"
                    1 -> "${action.label}（${syncCount}本云端书籍）"
                    else -> action.label
                }
                IconNameColorItem(action, name)
            }
            val deleteDialog = MenuListDialog()
            deleteDialog.menuItems.addAll(items)
            // The handler gets a copy of the items plus the three lists, so it can act on the
            // matching subset of the chosen entry.
            deleteDialog.menuClickListener = BookMenuActionHandler(ArrayList(items), presenter, localBooks, syncBooks, cloudBooks, selectedBooks)
            deleteDialog.show(fManager, "MenuDialog")
        }
    }

    fun setGroupTops(group: BookGroupEntity, tops: Boolean) {
        n0_2.debug("setGroupTopsStatus. isTops = $tops", "BookActionVH")
        // The group row is stamped with OffsetClock time and saved before the sync version is
        // bumped.
        group.applyTopStatus(tops, OffsetClock.currentTimeMillis())
        val repository = groupRepository
        repository.dao.update(group)

        val syncName = repository.syncName
        val currentTime = System.currentTimeMillis()
        // A return of 0 means no dirty row exists yet for this sync name, so one is inserted
        // starting at version 1.
        if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion(syncName, currentTime) == 0) {
            AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(
                SyncDirtyEntity(syncName = syncName, version = 1L, updateTime = currentTime)
            )
        }
        // Listeners of BookEditActionEvent are told to refresh after the change.
        LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent())
    }

    fun deleteGroup(group: BookGroupEntity, deleteAll: Boolean) {
        // Books are loaded on the calling thread, before any dialog is shown.
        val books = AppDatabaseHolder.getDatabase().bookDao.findByGroupId(group.id)
        val dialog = DialogManager.showAlert(fManager, false)
        dialog.setMessage("确认删除\"${group.name}\"分组吗？")
        // With no books the only choice is confirm, which runs action 0; with books, confirm runs
        // action 1 and the cancel button runs action 2, which also deletes the books.
        if (books.isEmpty()) {
            dialog.setConfirmButton("确认", GroupActionRunnable(group, this, books, deleteAll, 0))
            dialog.setCancelButton("取消") {
            }
            return
        }
        dialog.setConfirmButton("仅删除分组", GroupActionRunnable(group, this, books, deleteAll, 1))
        dialog.setCancelButton("删除组和书籍", GroupActionRunnable(group, this, books, deleteAll, 2))
    }

    val bookRepository: BookRepository get() = bookRepositoryLazy.value

    private val groupRepository: BookGroupRepository get() = groupRepositoryLazy.value


    /**
     * The upload runs only when sync is enabled and a sync scope exists, but the status is set to
     * SYNC in every case.
     */
    fun syncBook(book: BookEntity) {
        val bookId = book.id
        if (FileSyncManager.syncEnabled.get()) {
            FileSyncManager.syncScope?.launch {
                FileSyncManager.uploadBook(bookId, true)
            }
        }
        lifecycleScope.launch {
            bookRepository.updateSyncStatus(bookId, SyncStatus.SYNC)
        }
    }
}
