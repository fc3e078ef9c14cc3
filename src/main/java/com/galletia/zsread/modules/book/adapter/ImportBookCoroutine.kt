/*
 * Wraps up to four values and a kind code in a one-argument function object, so one class can
 * serve as the callback for several events. invoke casts the slots back by kind and treats its
 * argument as the event's data. Kind 0 expands or collapses a chapter's sub-chapters in a
 * ChapterListAdapter. Kind 1 finishes a theme download through handleThemeDownload. Kind 2 acts on
 * a read-status menu choice. Every other kind turns a menu choice into a permission request
 * followed by a picker. Which slot holds which value differs per kind, so a wrong placement fails
 * with ClassCastException only when invoked.
 */
package com.galletia.zsread.modules.book.adapter

import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.fragment.ThemeListFragment
import com.galletia.zsread.modules.dialog.BottomMenuDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.SwitchConsumer
import com.galletia.zsread.modules.home.BookListAdapter
import com.galletia.zsread.modules.home.viewholder.BookCoverResetTask
import com.galletia.zsread.modules.home.viewholder.MarkBookReadingAction
import com.galletia.zsread.modules.home.viewholder.updateBookFinishStatusSuspend
import com.galletia.zsread.utils.PickerResultHandler
import app.kotlin.LambdaDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import app.rx.ResultMapper
import app.theme.ReadStatus
import app.permission.PermissionTextProvider
import app.permission.PermissionUtils
import app.user.input.ResultCallbackAdapter
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.utils.ToastHelper

class ImportBookCoroutine : (Any?) -> Any? {

    /**
     * Selects the branch of invoke and so how the four slots are cast; any value other than 0, 1
     * and 2 falls through to the picker branch.
     */
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?

    constructor(dialog: BottomMenuDialog, menuValues: List<*>, callback: BookListAdapter, item: BookEntity) {

        // This constructor fixes kind 2 and stores menuValues in fourth, callback in second and
        // item in third, matching that branch's casts.
        this.kind = 2
        this.first = dialog
        this.fourth = menuValues
        this.second = callback
        this.third = item

    }

    /**
     * General form: the caller must place each value in the slot that the chosen kind's branch
     * casts.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {

        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth

    }

    override fun invoke(p1: Any?): Any? {

        return when (kind) {
            0 -> {
                val holder = this.first as BaseVBViewHolder<*>
                val adapter = this.third as ChapterListAdapter
                val chapter = this.second as BookChapterEntity

                @Suppress("UNCHECKED_CAST")
                val subChapters = this.fourth as List<BookChapterEntity>

                val position = holder.layoutPosition

                // A holder that is not currently placed in the list reports NO_POSITION, and the
                // event is then ignored.
                if (position != RecyclerView.NO_POSITION) {

                    val childrenIds = chapter.id
                    // expandedIds, keyed by the parent chapter's id, records which parents have
                    // their sub-chapters inserted, and so decides between collapse and expand.
                    val isAlreadyExpanded = adapter.expandedIds.contains(childrenIds)

                    if (isAlreadyExpanded) {
                        // Collapse
                        adapter.expandedIds.remove(childrenIds)

                        val newList = subChapters

                        // Remove subsequent items
                        val count = newList.size
                        // Rows are removed one at a time at position + 1, so each removal shifts
                        // the next child into that index. For example, a parent at 2 with 3
                        // children removes index 3 three times, deleting old rows 3 to 5.
                        for (i in 0 until count) {
                            if (position + 1 < adapter.dataSource.size) {
                                adapter.dataSource.removeAt(position + 1)
                            }
                        }

                        adapter.notifyItemRangeRemoved(position + 1, count)

                    } else {
                        // Expand
                        adapter.expandedIds.add(childrenIds)
                        val newList = subChapters

                        // Children go directly after the parent. A parent at 2 with 3 children
                        // places them at rows 3 to 5 and shifts every later row down by 3.
                        adapter.dataSource.addAll(position + 1, newList)
                        adapter.notifyItemRangeInserted(position + 1, newList.size)
                    }

                    // Rebinds the parent row after the change in either direction.
                    adapter.notifyItemChanged(position)
                }
                Unit
            }

            1 -> {
                val themeListAdapter = this.first as ThemeListAdapter
                val theme = this.second as DownloadWorker
                val themeBackgroundBean = this.third as ThemeBackgroundBean
                val task = this.fourth as LambdaDispatcher
                // Here p1 must be a String; it is passed on as the unzip path, where an empty
                // string takes the failure path.
                val result = p1 as String
                ThemeListFragment.handleThemeDownload(themeListAdapter, theme, themeBackgroundBean, task, result)
            }

            2 -> {
                val settingsView = this.first as BottomMenuDialog
                val menuValues = this.fourth as List<*>
                val callback = this.second as BookListAdapter
                val scope = callback.lifecycleScope
                val item  = this.third as BookEntity
                // p1 is the index of the tapped menu entry, used to look up its ReadStatus in
                // menuValues.
                val which = p1 as Int

                // The menu is closed before any branch runs, including the ones that only start
                // coroutine work.
                settingsView.dismissAllowingStateLoss()

                val readStatus = menuValues[which] as ReadStatus

                // Branching is by ordinal, so reordering the ReadStatus constants changes which
                // action each entry triggers.
                when (readStatus.ordinal) {
                    0 -> {
                        // Ordinal 0 asks for confirmation first. Both buttons get a
                        // BookCoverResetTask for the same book, told apart by the last argument, 1
                        // or 2.
                        DialogManager.showAlert(callback.activity.supportFragmentManager, false).apply {
                            setDialogTitle("是否重置阅读进度")
                            setMessage("重置后阅读进度回到首页且不可恢复，笔记、书签、阅读时长不受影响。")
                            setCancelButton("重置进度", BookCoverResetTask(callback, item, 1))
                            setConfirmButton("保留进度", BookCoverResetTask(callback, item, 2))
                        }

                    }

                    1 -> {
                        // Ordinals 1 and 2 launch their work in the adapter's lifecycleScope, so
                        // the work is cancelled with that scope.
                        scope.launch { MarkBookReadingAction(item, callback).run() }

                    }

                    2 -> {
                        scope.launch { callback.updateBookFinishStatusSuspend(item) }

                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                Unit
            }

            else -> {

                val settingsView = this.first as BottomMenuDialog
                val activity = this.second as FragmentActivity
                val resultHandler = this.third as PermissionTextProvider
                @Suppress("UNCHECKED_CAST")
                val callback = this.fourth as Function1<Any?, Unit>

                // p1 is the menu index. Indexes 0 and 1 each start a permission request and then a
                // picker; any other index only closes the menu.
                val which = p1 as Int
                settingsView.dismissAllowingStateLoss()
                if (which != 0) {

                    if (which == 1) {
                        val baseActivity = activity as BaseActivity<*>
                        // From Android 13 (TIRAMISU) the media image/video permissions are
                        // requested instead of the storage ones.
                        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            PermissionUtils.MEDIA_IMAGE_VIDEO_PERMISSIONS
                        } else {
                            PermissionUtils.STORAGE_PERMISSIONS
                        }

                        // The grant result flows into the picker handler. An error raised before
                        // onErrorReturn becomes a value and reaches the first consumer. observeOn
                        // moves delivery to callback onto the main thread.
                        PermissionUtils.requestPermissions(baseActivity, LinkedHashSet(permissions), resultHandler)
                            .flatMap(PickerResultHandler(baseActivity, resultHandler, 1))
                            .onErrorReturn(ResultMapper(11))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(SwitchConsumer(ResultCallbackAdapter(11, callback), 13), SwitchConsumer(
                                ResultCallbackAdapter(12, callback), 14))
                    }
                } else {
                    val baseActivity = activity as BaseActivity<*>

                    // A LinkedHashSet keeps request order and drops duplicates. From Android 10
                    // (Q) the storage list adds nothing, so only camera permissions are requested.
                    val permissions = LinkedHashSet<String>()
                    permissions.addAll(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) emptyList() else PermissionUtils.STORAGE_PERMISSIONS
                    )
                    permissions.addAll(PermissionUtils.CAMERA_PERMISSIONS)

                    PermissionUtils.requestPermissions(baseActivity, permissions, resultHandler)
                        .flatMap(PickerResultHandler(baseActivity, resultHandler, 0))
                        .onErrorReturn(ResultMapper(10))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SwitchConsumer(ResultCallbackAdapter(13, callback), 7), SwitchConsumer(
                            ResultCallbackAdapter(8, callback), 8))
                }


                Unit
            }
        }

    }
}

/**
 * Kind 1's work, the end of a theme download: the resource unzipped to [unzipPath] (empty when unzipping failed)
 * is stored and applied, as the theme list's download observer does, and [refresh] rebinds the theme's row.
 */
internal fun ThemeListFragment.Companion.handleThemeDownload(
    adapter: ThemeListAdapter,
    worker: DownloadWorker,
    theme: ThemeBackgroundBean,
    refresh: LambdaDispatcher,
    unzipPath: String
) {
    // On success, the worker is dropped from downloadWorkers by its key before the theme is stored
    // and applied. The setThemeBg callback then rebinds the whole list and requests styles again.
    if (unzipPath.isNotEmpty()) {
        adapter.downloadWorkers.remove(worker.downloadKey)
        ThemeBookManager.setDownloadTheme(theme, unzipPath)
        ThemeBookManager.setThemeBg(theme, false) {
            adapter.notifyDataSetChanged()
            ZSReadConfig.requestStyles(true)
        }
    } else {
        // On failure, the worker stays in downloadWorkers with its state set to 4, and the toast
        // names the theme by its title.
        worker.downloadState.set(4)
        ToastHelper.show("\"${theme.title}\"下载失败")
    }
    // Runs on both paths, after the success or failure handling.
    refresh.invoke()
}
