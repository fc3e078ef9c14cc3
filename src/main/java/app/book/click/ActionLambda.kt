/*
 * A single BooleanCallback class serves several unrelated UI callbacks, with an integer kind
 * choosing which one runs when invoke is called. The constructor captures a target, an extra value
 * and a flag; invoke then reads the argument o as a view, a book action or nothing, depending on
 * kind. Theme clicks, the book action menu, book and website group selection and import sort
 * selection all go through this one when expression. Most branches pass the captured objects on to
 * dialogs, adapters or coroutines that finish the work, and return Unit.
 */
package app.book.click

import android.view.View
import app.kotlin.LambdaDispatcher
import app.task2.DispatchRunnable
import app.theme.BookMenuAction
import app.theme.DeleteAction
import app.theme.ReadStatus
import bookimport.adapter.ImportsSortAdapter
import callback.BooleanCallback
import com.google.android.gms.internal.mlkit_common.A6_2
import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.file.ImportQueryEvent
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.databinding.ItemThemeListBinding
import com.galletia.zsread.modules.book.adapter.ImportBookCoroutine
import com.galletia.zsread.modules.book.adapter.ArchiveSelection
import com.galletia.zsread.modules.book.fragment.BookDetailsDialog
import com.galletia.zsread.modules.book.fragment.EventDispatchAction
import com.galletia.zsread.modules.book.fragment.MultiTypeSettingsAdapter
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.modules.dialog.BookAction
import com.galletia.zsread.modules.dialog.BookGroupDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupDialog
import com.galletia.zsread.modules.dialog.CoverDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.home.BookListAdapter
import com.galletia.zsread.modules.home.viewholder.BookActionHandler
import com.galletia.zsread.modules.home.viewholder.BookCoverResetTask
import com.galletia.zsread.modules.imports.FileSelectViewHolder
import com.galletia.zsread.modules.imports.helper.ImportLazyHolder
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlinx.coroutines.launch
import com.galletia.zsread.modules.dialog.MenuListDialog
import com.galletia.zsread.modules.home.viewholder.SetBookTopAction
import app.permission.CallbackConsumer
import app.permission.PermissionUtils
import sort.SortMode

/**
 * Shared callback; [kind] selects which action runs on the captured [target] and [extra].
 */
class ActionLambda(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int,
) : BooleanCallback {

    /**
     * Takes the flag first but stores the same three values, so both argument orders build an
     * identical callback.
     */
    constructor(flag: Boolean, target: Any?, extra: Any?, kind: Int) : this(target, extra, flag, kind)

    /**
     * Each branch casts target, extra and o to the types its kind expects, so a mismatched pairing
     * throws ClassCastException. Kinds 1 and 3 to 5 have their own branch; any other kind (the
     * program builds only 6) falls into the final branch and is treated as the import sort case.
     */
    override fun invoke(o: Any?): Any? {
        // Every branch ends with Unit, so callers get no result value beyond the side effects.
        return when (kind) {
            1 -> {
                val bean = target as ThemeBackgroundBean
                val binding = extra as ItemThemeListBinding
                val view = o as View
                // When flag is true a theme click does nothing; otherwise the theme request gets
                // the activity found from the clicked view, with the bean and binding passed on
                // for the follow-up.
                if (!flag) {
                    ThemeBookManager.requestThemeIntercept(k4_2.findActivity(view), false, true, LambdaDispatcher(bean, binding, 15))
                }
                Unit
            }
            // Kind 3 handles one book's action menu. The adapter supplies the activity, the
            // fragment manager and the lifecycle scope, and o is the BookAction the user picked.
            3 -> {
                val adapter = target as BookListAdapter
                val activity = adapter.activity
                val fragmentManager = adapter.fManager
                val entity = extra as BookEntity
                when (o as BookAction) {
                    BookAction.DETAILS -> {
                        val dialog = BookDetailsDialog()
                        dialog.mBook = entity
                        // Showing the dialog can throw, for example after the fragment manager has
                        // saved its state, so the failure is caught and handed on instead of
                        // crashing the menu.
                        try {
                            dialog.show(fragmentManager, "BookDetailsAlert")
                        } catch (e: Throwable) {
                            C7.a(e)
                        }
                    }
                    BookAction.TOP -> {
                        // flag is the current pinned state and top is the new one. Unpinning
                        // resets sort and topOptionTime to 0, and pinning stamps the current
                        // time. The entity is changed here before the coroutine persists it.
                        val top = flag.not()
                        n0_2.debug("setTopsStatus. isTops = $top", "BookActionVH")
                        if (flag) {
                            entity.sort = 0
                            entity.topOptionTime = 0L
                        } else {
                            entity.sort = 1
                            entity.topOptionTime = OffsetClock.currentTimeMillis()
                        }
                        // Persisting runs in the adapter's lifecycle scope, so it is tied to that
                        // lifecycle rather than blocking the click.
                        adapter.lifecycleScope.launch {
                            SetBookTopAction(adapter, entity, top).run()
                        }
                    }
                    // A null first argument together with the entity limits the move to this one
                    // book.
                    BookAction.MOVE_GROUP -> adapter.moveBooksToGroup(null, entity)
                    BookAction.RENAME -> {
                        // The title and confirm label are user-facing Chinese text. The input
                        // keeps the current name as its starting content, capped at 30 characters.
                        val dialog = DialogManager.showEditContentDialog(
                            fragmentManager,
                            "修改书籍名",
                            entity.name,
                            maxLength = 30,
                        )
                        // The confirm action gets both the entity and the dialog, so the new name
                        // can be read from the dialog and applied to this book.
                        dialog.setConfirmAction("修改", ActionDispatchRunnable(entity, dialog, 5))
                    }
                    // The dialog is shown before its book is set. If its view already exists at
                    // that point, refreshCover is called so the cover of this entity is displayed.
                    // Success and cancel are wired to separate handlers for this adapter and
                    // entity.
                    BookAction.COVER -> {
                        val supportFragmentManager = activity.supportFragmentManager
                        val dialog = CoverDialog()
                        try {
                            dialog.show(supportFragmentManager, "Alert")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        dialog.book = entity
                        if (dialog.viewCreated) {
                            dialog.refreshCover()
                        }
                        dialog.onSuccess = DispatchRunnable(dialog, adapter, entity, 18)
                        dialog.onCancel = BookCoverResetTask(entity, adapter)
                    }
                    BookAction.READ_STATUS -> {
                        // A stored value that matches no ReadStatus falls back to READING. The
                        // menu then offers the two other states. For example, a value matching
                        // FINISH gives the choices UNREAD then READING.
                        val readStatusValue = entity.readStatus
                        val item =
                            ReadStatus.entries.firstOrNull { it.value == readStatusValue }
                                ?: ReadStatus.READING
                        val readStatus =
                            when (item) {
                                ReadStatus.UNREAD -> listOf(ReadStatus.READING, ReadStatus.FINISH)
                                ReadStatus.READING -> listOf(ReadStatus.UNREAD, ReadStatus.FINISH)
                                ReadStatus.FINISH -> listOf(ReadStatus.UNREAD, ReadStatus.READING)
                            }
                        val menu = DialogManager.showMenuDialog(fragmentManager, true)
                        menu.setMenuItems(
                            readStatus.map {
                                when (it) {
                                    ReadStatus.UNREAD -> "标为未读"
                                    ReadStatus.READING -> "标为阅读中"
                                    ReadStatus.FINISH -> "标为读完"
                                }
                            },
                        )
                        // The item callback gets the same readStatus list that built the labels,
                        // so a tapped index maps back to the status at that position.
                        menu.itemCallback = ImportBookCoroutine(menu, readStatus, adapter, entity)
                    }
                    // Checks run in order. A non-empty local file whose size exceeds the upload
                    // limit gives a limit message, if one is built. Otherwise, when the cloud sync
                    // alert setting is on, a confirmation path is used. Only when neither applies
                    // does the book sync at once. An empty bookPath skips the size check.
                    BookAction.CLOUD_SYNC -> {
                        if (entity.bookPath.isNotEmpty() &&
                            SPSaveUId.globalConfig.exceedsUploadLimit(File(entity.bookPath).length())
                        ) {
                            FileSyncManager.buildLimitMessage()?.let {
                                DialogManager.secondaryInstance.queueMessage(it)
                            }
                        } else if (SPSaveUId.isShowCloudSyncAlert) {
                            A6_2.a(fragmentManager, activity, LambdaDispatcher(adapter, entity, 22))
                        } else {
                            adapter.syncBook(entity)
                        }
                    }
                    // Export needs the local file. Storage permission is then requested, and the
                    // result is observed on the main thread; the success and failure consumers
                    // wrap the archive selection and the event action.
                    BookAction.EXPORT -> {
                        if (!entity.isLocalExist) {
                            ToastHelper.showToast("书籍文件不存在")
                        } else {
                            PermissionUtils.requestReadStoragePermissions(activity)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    CallbackConsumer(ArchiveSelection(activity, entity, 9), 19),
                                    CallbackConsumer(EventDispatchAction(10), 20),
                                )
                        }
                    }
                    // Books that are default, waiting to upload or download, only local or only
                    // cloud get the DeleteAction menu, handled as mode 0. Every other book gets
                    // the BookMenuAction menu with mode 1. Both use a MenuListDialog with the same
                    // tag.
                    BookAction.DELETE -> {
                        if (entity.isDefault ||
                            entity.isUploadWait ||
                            entity.isDownloadWait ||
                            entity.isOnlyLocal ||
                            entity.isOnlyCloud
                        ) {
                            // 确认将《${entity.name}》删除吗？
                            val dialog = MenuListDialog()
                            dialog.menuItems.addAll(DeleteAction.MENUS)
                            dialog.menuClickListener = BookActionHandler(adapter, entity, 0)
                            dialog.show(fragmentManager, "MenuDialog")
                        } else {
                            // 确认将《${entity.name}》删除吗？
                            val dialog = MenuListDialog()
                            dialog.menuItems.addAll(BookMenuAction.MENUS)
                            dialog.menuClickListener = BookActionHandler(adapter, entity, 1)
                            dialog.show(fragmentManager, "MenuDialog")
                        }
                    }
                }
                Unit
            }
            // Kind 4 is a book group row. A true flag means the book is already in this group, so
            // only a toast appears. Otherwise the owning BookGroupDialog receives the group
            // through onSelect with false, then closes.
            4 -> {
                val adapter = target as MultiTypeSettingsAdapter
                val entity = extra as BookGroupEntity
                if (flag) {
                    ToastHelper.showToast("已在该分组")
                } else {
                    val dialog = adapter.source as BookGroupDialog
                    dialog.onSelect.invoke(entity, false)
                    // Dismissing with state loss allowed keeps the close from failing if the host
                    // state was already saved.
                    dialog.dismissAllowingStateLoss()
                }
                Unit
            }
            // Kind 5 repeats the group logic for website groups. The selected bean goes to the
            // BookWebsiteGroupDialog's pageCallback before the dialog is dismissed.
            5 -> {
                val adapter = target as MultiTypeSettingsAdapter
                val entity = extra as WebsiteGroupBean
                if (flag) {
                    ToastHelper.showToast("已在该分组")
                } else {
                    val dialog = adapter.source as BookWebsiteGroupDialog
                    dialog.pageCallback.invoke(entity)
                    dialog.dismissAllowingStateLoss()
                }
                Unit
            }
            else -> {
                val adapter = target as ImportsSortAdapter
                val entity = extra as SortMode
                if (flag) {
                    // When flag is true, adapter.selectedSort is kept, and the per-user, per-mode
                    // preference under "<userId>_<mode>_v1" is stored as the opposite of
                    // item.isDefaultMode(). With a null item nothing is stored.
                    val item = adapter.selectedSort
                    if (item != null) {
                        val isDefaultMode = !item.isDefaultMode()
                        ImportLazyHolder.pageLazy.value.put("${SPUser.userId}_${item.mode}_v1", isDefaultMode)
                    }
                } else {
                    adapter.selectedSort = entity
                }
                (adapter as FileSelectViewHolder).binding.flContentSort.setVisibility(8)
                // The query event is updated before it is posted, so observers of ImportQueryEvent
                // read the new sort. The adapter is then redrawn in full to show the selection
                // change.
                adapter.activity.queryEvent.selectSort = entity
                LiveEventBus.get<ImportQueryEvent>(ImportQueryEvent::class.java.getName()).post(adapter.activity.queryEvent)
                adapter.notifyDataSetChanged()
                Unit
            }
        }
    }
}
