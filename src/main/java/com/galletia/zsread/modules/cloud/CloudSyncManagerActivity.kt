/*
 * Shows the user's cloud-stored books in a paged, searchable list with an edit mode for picking
 * books to download, save or delete in batches. A fresh load resets the page counter and cancels
 * any page request still running, and each later page is appended. Every book in the list gets its
 * own coroutine that collects its FileSyncManager state flow and redraws the row on progress,
 * success or failure. The companion's static functions take the activity as a parameter and
 * forward view clicks and lazy-field construction to its members.
 */
package com.galletia.zsread.modules.cloud

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.theme.SyncStatus
import cloudsync.CloudButtonVisibility
import cloudsync.CloudProgressBinder
import cloudsync.CloudSyncAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.database.dao.DaoStatementAction
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.databinding.ActivityCloudSyncManagerBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.ChangedObserver
import com.galletia.zsread.modules.book.helper.BatchAction
import com.galletia.zsread.modules.book.helper.BookBatchController
import com.galletia.zsread.modules.book.helper.BookSyncSource
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.DownloadSuccessState
import com.galletia.zsread.sync.file.DownloadingState
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.sync.file.FileSyncBase
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.galletia.zsread.R

/**
 * The list adapter is assigned inside onActivityCreated, so members that read
 * cloudSyncManagerAdapter must not run before that.
 */
class CloudSyncManagerActivity : BaseActivity<ActivityCloudSyncManagerBinding>() {
    /**
     * Built lazily through CloudSyncManagerCallback with index 0 and cast to the binding type, so
     * a wrong result type throws on first access.
     */
    override val binding: ActivityCloudSyncManagerBinding by lazy {
        CloudSyncManagerCallback(this, 0).invoke() as ActivityCloudSyncManagerBinding
    }
    /**
     * Batch controller for the download and save actions, created on first use through callback
     * index 1.
     */
    private val bookBatchActionLauncher by lazy {
        CloudSyncManagerCallback(this, 1).invoke() as BookBatchController
    }
    internal val bookRepository by lazy { BookRepository() }

    lateinit var cloudSyncManagerAdapter: CloudSyncAdapter

    /** True once the list is set up, so state updates can redraw its rows. */
    internal val activityInitialized: Boolean get() = this::cloudSyncManagerAdapter.isInitialized

    /**
     * Next page number to request. A fresh load resets it to 1, and each non-empty page adds one.
     */
    var current = 1
    /**
     * Updated on every keystroke, but typing alone does not start a search. Only the keyboard's
     * search action or the clear button reloads the list.
     */
    var searchKey: String = ""
    var isEditStatus: Boolean = false
    /**
     * Disposed at the start of every fresh load.
     */
    var delayEmptyDis: Disposable? = null

    /**
     * One collecting job per book id currently in the list, kept in step with the list by
     * observeDownloadBooks.
     */
    val observeJobs = mutableMapOf<String, Job>()
    /**
     * Held so that a newer request can cancel the one still running.
     */
    private var loadContentJob: Job? = null
    private val animIn: Animation by lazy { CloudSyncManagerCallback(this, 2).invoke() as Animation }
    private val animOut: Animation by lazy { CloudSyncManagerCallback(this, 3).invoke() as Animation }

    companion object {
        private const val TAG: String = "CloudSyncManagerActivity"

        @JvmStatic
        fun createBinding(activity: CloudSyncManagerActivity) =
            ActivityCloudSyncManagerBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun createBookBatchActionLauncher(activity: CloudSyncManagerActivity) = activity.run {
            // The controller gets the activity, its fragment manager and its lifecycleScope, and
            // its trailing lambda runs callback index 4.
            BookBatchController(this, supportFragmentManager, this, lifecycleScope) {
                CloudSyncManagerCallback(this, 4).invoke()
            }
        }

        @JvmStatic
        fun createAnimIn(activity: CloudSyncManagerActivity): Animation =
            AnimationUtils.loadAnimation(activity.activityThis, R.anim.anim_bottom_in)

        @JvmStatic
        fun createAnimOut(activity: CloudSyncManagerActivity): Animation =
            AnimationUtils.loadAnimation(activity.activityThis, R.anim.anim_bottom_out)

        @JvmStatic
        fun onBatchActionDismiss(activity: CloudSyncManagerActivity) = activity.setEditStatusView(false, true)

        @JvmStatic
        fun onDownloadClick(activity: CloudSyncManagerActivity, v: View) = activity.run {
            // Only the books currently selected in the adapter are passed to the batch controller.
            bookBatchActionLauncher.startBatch(BatchAction.DOWNLOAD, cloudSyncManagerAdapter.findBooks())
        }

        @JvmStatic
        fun onSaveClick(activity: CloudSyncManagerActivity, v: View) = activity.run {
            bookBatchActionLauncher.startBatch(BatchAction.SAVE, cloudSyncManagerAdapter.findBooks())
        }

        @JvmStatic
        fun onDeleteClick(activity: CloudSyncManagerActivity, v: View) {
            val books = activity.cloudSyncManagerAdapter.findBooks()
            // With nothing selected, a toast is shown and no dialog opens.
            if (books.isEmpty()) {
                ToastHelper.showToast("请选择删除的书籍")
                return
            }
            val dialog: AlertDialog =
                DialogManager.showAlert(activity.supportFragmentManager, false)
            dialog.setMessage("确认将所选${books.size}本书从云端删除吗？删除后将无法恢复。")
            // Deletion starts only from the dialog's confirm button. Dismissing the dialog changes
            // nothing.
            dialog.setConfirmButton("删除") {
                activity.postDeleteBook(books)
            }
        }

        /** The search box's clear button: the box is emptied and the whole library loads again. */
        @JvmStatic
        fun onClearTextClick(binding: ActivityCloudSyncManagerBinding, activity: CloudSyncManagerActivity, v: View) {
            binding.etCloudContent.setText("")
            activity.loadContentData()
        }

        /** Deletes the confirmed books from the cloud. */
        @JvmStatic
        fun onDeleteBooks(activity: CloudSyncManagerActivity, books: List<*>) =
            activity.postDeleteBook(books.filterIsInstance<BookEntity>())

        @JvmStatic
        fun onSelectAllClick(activity: CloudSyncManagerActivity, v: View) = activity.runSelect()

        @JvmStatic
        fun onCancelEditClick(activity: CloudSyncManagerActivity, v: View) = activity.setEditStatusView(false, true)

        @JvmStatic
        fun onEditClick(activity: CloudSyncManagerActivity, v: View) = activity.setEditStatusView(true, true)
    }

    /**
     * The first refreshTitle and setEditStatusView(false, false) run before the adapter exists.
     * They are safe because edit mode is off and syncAdapter is false, so neither call reads the
     * adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        refreshTitle()
        titleBar.hideTitleBackground()
        setEditStatusView(false, false)
        titleBar.setRightTextVisible(false)

        binding.etCloudContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only the clear icon's visibility follows the text: hidden when empty, shown
            // otherwise.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                searchKey = text
                if (text.isEmpty()) {
                    binding.icClearText.visibility = View.INVISIBLE
                } else {
                    binding.icClearText.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.etCloudContent.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    KeyboardUtils.hideSoftInput(binding.etCloudContent)
                    // Emptying the list first makes loadContentData see an empty adapter, so the
                    // loading view appears for the new search.
                    cloudSyncManagerAdapter.setNewData(ArrayList())
                    loadContentData()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        binding.icClearText.visibility = View.INVISIBLE
        k4_2.setDebouncedClick(binding.icClearText) {
            binding.etCloudContent.setText("")
            loadContentData()
        }
        binding.refreshLayout.setOnRefreshListener {
            loadContentData()
        }
        k4_2.setDebouncedClick(binding.llActionDownload, CloudSyncManagerViewCallback(this, 0))
        k4_2.setDebouncedClick(binding.llActionSave, CloudSyncManagerViewCallback(this, 1))
        k4_2.setDebouncedClick(binding.llActionDel, CloudSyncManagerViewCallback(this, 2))
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)
        // The adapter is stored in the lateinit field inside apply, which makes
        // activityInitialized true from here on.
        binding.rvContent.adapter = CloudSyncManagerStateHolder(this).apply {
            cloudSyncManagerAdapter = this
            setLoadMoreCallback {
                // Load-more passes true, which keeps current as it is and appends the next page
                // instead of replacing the list.
                loadContentData(true)
            }
            registerAdapterDataObserver(ChangedObserver(this@CloudSyncManagerActivity, 3))
        }
    }

    /**
     * Starts a fresh load from page 1. The loading view appears only when the list is empty and no
     * pull-to-refresh is running, so the two progress indicators never show at once.
     */
    override fun loadContentData() {
        delayEmptyDis?.dispose()
        if (cloudSyncManagerAdapter.isEmpty() && !binding.refreshLayout.isRefreshing) {
            showLoading()
        }
        refreshTitle()
        current = 1
        loadContentData(false)
    }

    /**
     * 加载内容数据
     */
    fun loadContentData(loadMore: Boolean) {
        // Cancelling the previous job drops a stale page, such as one from an earlier search,
        // before the new request starts.
        loadContentJob?.cancel()
        loadContentJob = lifecycleScope.launch { loadCloudPage(loadMore) }
    }

    /**
     * Called by each book's collector in observeDownloadBooks. States other than downloading,
     * success and failure are ignored.
     */
    suspend fun handleDownloadState(bookId: String, state: FileSyncBase) {
        when (state) {
            is DownloadingState -> {
                val adapter = cloudSyncManagerAdapter
                val progress = state.progress
                n0_2.debug("notifyDownloadProgress, progress = $progress", "CloudHistoryAdapter")
                // Rows matched by the DaoStatementAction predicate for this book are rebound with
                // the new progress through the adapter's cache.
                adapter.notifyWithCache({ DaoStatementAction(bookId, 15).invoke(it) as Boolean }, CloudProgressBinder(adapter, progress))
            }

            is DownloadSuccessState -> {
                // The entity is read again from the repository so the row shows the stored state
                // after the download. If no entity is found, only the row refresh runs.
                bookRepository.findBook(bookId)?.let {
                    refreshBook(it)
                }
                cloudSyncManagerAdapter.refreshItem(bookId)
            }

            is DownloadFailedState -> {
                val tracker = BookSyncSource.tracker
                if (tracker != null) {
                    // The tracker's id set is read under its own lock. A book it contains gets no
                    // toast here, so one that belongs to the tracked batch produces no per-book
                    // toast.
                    val contains = synchronized(tracker.bookIds) {
                        tracker.bookIds.contains(bookId)
                    }
                    if (!contains) {
                        ToastHelper.showToast("下载失败")
                    }
                } else {
                    ToastHelper.showToast("下载失败")
                }
                val adapter = cloudSyncManagerAdapter
                val index = adapter.dataSource.indexOfFirst { (it as BookEntity).id == bookId }
                // A failure for a book that is no longer listed shows only the toast.
                if (index >= 0) {
                    adapter.notifyWithCache({ DaoStatementAction(bookId, 16).invoke(it) as Boolean }, CloudButtonVisibility(adapter, 1))
                    adapter.notifyItemChanged(index)
                }
            }

            else -> {

            }
        }
    }

    internal fun handlePageResult(books: List<BookEntity>, pageSize: Int, loadMore: Boolean) {
        // The empty state is shown when a fresh load returns nothing, or when both the result and
        // the list are empty. An empty load-more page falls through and keeps the rows already shown.
        if (books.isEmpty() && (!loadMore || cloudSyncManagerAdapter.isEmpty())) {
            cloudSyncManagerAdapter.setNewData(books)
            binding.refreshLayout.finishRefresh()
            showEmptyData(ErrorBean(EmptyMiss()))
            return
        }
        // An empty load-more page leaves current unchanged. For example, with current 3, an empty
        // page 3 keeps current at 3, while a page of 20 books moves it to 4.
        if (books.isNotEmpty()) {
            current += 1
        }
        if (loadMore) {
            cloudSyncManagerAdapter.addAllData(books)
        } else {
            cloudSyncManagerAdapter.setNewData(books)
        }
        // Runs on the whole adapter list, not just the new page, so collectors are added for new
        // rows and cancelled for rows that disappeared.
        observeDownloadBooks(cloudSyncManagerAdapter.dataList)
        // The flag is books.size >= pageSize. With a page size of 20, a 20-book page passes true
        // and a 7-book page passes false.
        cloudSyncManagerAdapter.setLoadMoreEnd(books.size >= pageSize)
        binding.refreshLayout.finishRefresh()
        showContent()
    }

    internal fun observeDownloadBooks(books: List<*>) {
        // Does nothing for an empty list.
        if (books.isNotEmpty()) {
            val bookIds = books.map { (it as BookEntity).id }.toSet()

            // Cancels collectors whose book left the list, then starts one for each book not yet
            // observed. For example, jobs {a, b} and list {b, c} cancel a, keep b and start c.
            val iterator = observeJobs.keys.minus(bookIds).iterator()
            while (iterator.hasNext()) {
                val bookId = iterator.next()
                observeJobs.remove(bookId)?.cancel()
            }
            bookIds.minus(observeJobs.keys).forEach { bookId ->
                val job = lifecycleScope.launch {
                    FileSyncManager.getBookStateFlow(bookId)
                        .collect { state ->
                            handleDownloadState(bookId, state)
                        }
                }
                observeJobs[bookId] = job
            }
        }
    }

    fun postBookDownload(book: BookEntity) {
        // A book that is already synced and present on the device only gets its row refreshed. Any
        // other book is marked synced in a coroutine, and its file sync starts right away without
        // waiting for that coroutine.
        if (book.status == SyncStatus.SYNC.value && book.isLocalExist) {
            refreshBook(book)
            cloudSyncManagerAdapter.refreshItem(book.id)
        } else {
            lifecycleScope.launch {
                markBookSynced(book)
            }
            FileSyncManager.syncBook(book.id)
        }
    }

    /** Saves one cloud book to this device (its row's save action, once storage is granted). */
    fun postBookSave(book: BookEntity) = bookBatchActionLauncher.startBatch(BatchAction.SAVE, listOf(book))

    /**
     * An empty list shows an error toast. Otherwise deletion runs in a coroutine on
     * lifecycleScope.
     */
    internal fun postDeleteBook(books: List<BookEntity>) {
        if (books.isEmpty()) {
            ToastHelper.showToast("书籍数据异常")
            return
        }
        lifecycleScope.launch {
            deleteBooks(books)
        }
    }

    /**
     * Replaces the entity in place without notifying the adapter, so callers follow it with
     * refreshItem.
     */
    private fun refreshBook(book: BookEntity) {
        val index = cloudSyncManagerAdapter.dataSource.indexOfFirst { (it as BookEntity).id == book.id }
        if (index >= 0) {
            cloudSyncManagerAdapter.dataSource[index] = book
        }
    }

    /**
     * In edit mode the title shows the number of selected ids. Otherwise the cloud title is loaded
     * in a coroutine.
     */
    fun refreshTitle() {
        if (isEditStatus) {
            titleBar.setTitle("已选 ${cloudSyncManagerAdapter.selection.ids.size} 个")
        } else {
            lifecycleScope.launch {
                refreshCloudTitle(titleBar)
            }
        }
    }

    internal fun runSelect() {
        val selectedCount = cloudSyncManagerAdapter.selection.ids.size
        // An equal count means everything is selected, so the press deselects all. Note that 0 of
        // 0 on an empty list also counts as equal. The label changes to "select all" only when
        // selectAll(true) returns true.
        if (selectedCount == cloudSyncManagerAdapter.dataList.size) {
            cloudSyncManagerAdapter.selectAll(false)
            titleBar.setLeftText("全选")
            refreshTitle()
        } else {
            if (cloudSyncManagerAdapter.selectAll(true)) {
                titleBar.setLeftText("取消全选")
                refreshTitle()
            }
        }
    }

    /**
     * syncAdapter set to false updates only the title bar and the action bar. When true, the
     * adapter's mode changes only if it differs, and the selection is cleared and every row
     * redrawn.
     */
    fun setEditStatusView(editStatus: Boolean, syncAdapter: Boolean) {
        this.isEditStatus = editStatus
        refreshTitle()
        if (this.isEditStatus) {
            titleBar.setBackVisible(false)
            titleBar.setSelectAllAction(CloudSyncManagerClickListener(this, 0))
            titleBar.setRightText("取消", CloudSyncManagerClickListener(this, 1))

        } else {
            titleBar.setBackVisible(true)
            titleBar.leftText?.visibility = View.GONE
            titleBar.setRightText("编辑", CloudSyncManagerClickListener(this, 2))
        }
        binding.llActionLayout.visibility = if (editStatus) View.VISIBLE else View.GONE
        // The action bar animates on every call, including the first hide during setup.
        binding.llActionLayout.startAnimation(if (editStatus) animIn else animOut)
        if (syncAdapter && cloudSyncManagerAdapter.selectMode != editStatus) {
            cloudSyncManagerAdapter.selectMode = editStatus
            cloudSyncManagerAdapter.selection.ids.clear()
            cloudSyncManagerAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Observation stops before the base class tears the activity down.
        bookBatchActionLauncher.stopObserving()
        super.onDestroy()
    }

    override fun showEmptyData(bean: ErrorBean?) {
        // An empty-state request is ignored while rows are shown, so it can never cover loaded
        // content.
        if (cloudSyncManagerAdapter.isEmpty()) {
            super.showEmptyData(bean)
        }
    }
}
