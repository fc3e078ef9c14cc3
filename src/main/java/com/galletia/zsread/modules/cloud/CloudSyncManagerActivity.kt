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
import cloudadapter.AdapterItemAction
import cloudsync.CloudSyncAdapter
import cloudadapter.DownloadProgressAction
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
import com.galletia.zsread.sync.file.FileSyncState
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.galletia.zsread.R

class CloudSyncManagerActivity : BaseActivity<ActivityCloudSyncManagerBinding>() {
    override val binding: ActivityCloudSyncManagerBinding by lazy {
        ActivityCloudSyncManagerBinding.inflate(layoutInflater)
    }
    private val bookBatchActionLauncher by lazy {
        BookBatchController(this, supportFragmentManager, this, lifecycleScope) {
            setEditStatusView(false, true)
        }
    }
    private val bookRepository by lazy { BookRepository() }

    lateinit var cloudSyncManagerAdapter: CloudSyncAdapter

    var current = 1
    var searchKey: String = ""
    var isEditStatus: Boolean = false
    var delayEmptyDis: Disposable? = null

    val observeJobs = mutableMapOf<String, Job>()
    private var loadContentJob: Job? = null
    private val animIn: Animation by lazy {
        AnimationUtils.loadAnimation(activityThis, R.anim.anim_bottom_in)
    }
    private val animOut: Animation by lazy {
        AnimationUtils.loadAnimation(activityThis, R.anim.anim_bottom_out)
    }

    companion object {
        private const val TAG: String = "CloudSyncManagerActivity"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        refreshTitle()
        titleBar.hideTitleBackground()
        // syncAdapter false keeps this call off cloudSyncManagerAdapter, which is assigned only
        // later when the adapter is built. With editStatus false, refreshTitle does not read it
        // either.
        setEditStatusView(false, false)
        titleBar.setRightTextVisible(false)

        binding.etCloudContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                // searchKey follows every keystroke, but a query runs only on the search action,
                // the clear button or a refresh.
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
                    // Emptying the list first makes loadContentData show the loading view instead
                    // of stale rows.
                    cloudSyncManagerAdapter.setNewData(ArrayList())
                    loadContentData()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        binding.icClearText.visibility = View.INVISIBLE
        k4_2.a(binding.icClearText) {
            binding.etCloudContent.setText("")
            loadContentData()
        }
        binding.refreshLayout.setOnRefreshListener {
            loadContentData()
        }
        k4_2.a(binding.llActionDownload) {
            bookBatchActionLauncher.startBatch(BatchAction.DOWNLOAD, cloudSyncManagerAdapter.getSelectedBooks())
        }
        k4_2.a(binding.llActionSave) {
            bookBatchActionLauncher.startBatch(BatchAction.SAVE, cloudSyncManagerAdapter.getSelectedBooks())
        }
        k4_2.a(binding.llActionDel) {
            val books = cloudSyncManagerAdapter.getSelectedBooks()
            if (books.isEmpty()) {
                ToastHelper.showToast("请选择删除的书籍")
                return@a
            }
            val dialog: AlertDialog =
                DialogManager.showAlert(supportFragmentManager, false)
            dialog.setMessage("确认将所选${books.size}本书从云端删除吗？删除后将无法恢复。")
            // Deletion runs only after the dialog is confirmed.
            dialog.setConfirmButton("删除") {
                postDeleteBook(books)
            }
        }
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)
        binding.rvContent.adapter = CloudSyncManagerAdapter(this).apply {
            cloudSyncManagerAdapter = this
            setLoadMoreCallback {
                loadContentData(true)
            }
            registerAdapterDataObserver(ChangedObserver(this@CloudSyncManagerActivity, 3))
        }
    }

    override fun loadContentData() {
        delayEmptyDis?.dispose()
        // The loading view appears only when no rows are shown.
        if (cloudSyncManagerAdapter.isEmpty() && !binding.refreshLayout.t()) {
            showLoading()
        }
        refreshTitle()
        // A fresh load always restarts at page 1. The counter then moves only in handlePageResult.
        current = 1
        loadContentData(false)
    }

    /**
     * 加载内容数据
     */
    fun loadContentData(loadMore: Boolean) {
        // A new load cancels the previous one, so an older page result can never land after a
        // newer one and move the page counter out of step.
        loadContentJob?.cancel()
        loadContentJob = lifecycleScope.launch {
            val books = bookRepository.queryCloudSyncBooks(searchKey, current)
            if (books == null) {
                ToastHelper.showToast("${if (loadMore) "加载更多" else "刷新"}失败")
                return@launch
            }
            handlePageResult(books, 20, loadMore)
        }
    }

    suspend fun handleDownloadState(bookId: String, state: FileSyncState) {
        when (state) {
            is DownloadingState -> {
                val adapter = cloudSyncManagerAdapter
                val progress = state.progress
                n0_2.a("notifyDownloadProgress, progress = $progress", "CloudHistoryAdapter")
                adapter.notifyWithCache(DaoStatementAction(bookId, 15), DownloadProgressAction(adapter, progress))
            }

            is DownloadSuccessState -> {
                // The stored entity is replaced with the database copy before the row is redrawn.
                bookRepository.findBook(bookId)?.let {
                    refreshBook(it)
                }
                cloudSyncManagerAdapter.refreshItem(bookId)
            }

            is DownloadFailedState -> {
                val tracker = BookSyncSource.tracker
                if (tracker != null) {
                    // tracker.bookIds is read under its own lock. A failure for a book the tracker
                    // holds shows no toast here.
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
                val index = adapter.getDataSource().indexOfFirst { it.id == bookId }
                // The row is updated only if the book is still in the current list.
                if (index >= 0) {
                    adapter.notifyWithCache(DaoStatementAction(bookId, 16), AdapterItemAction(adapter, 1))
                    adapter.notifyItemChanged(index)
                }
            }

            else -> {

            }
        }
    }

    private fun handlePageResult(books: List<BookEntity>, pageSize: Int, loadMore: Boolean) {
        // The empty state is shown only when both the result and the list are empty. An empty
        // load-more page falls through and keeps the rows already shown.
        if (books.isEmpty() && cloudSyncManagerAdapter.isEmpty()) {
            binding.refreshLayout.o()
            showEmptyData(ErrorBean(EmptyMiss()))
            return
        }
        if (books.isNotEmpty()) {
            // The page number advances only when rows came back. An empty page leaves it, so the
            // next load-more asks for the same page again.
            current += 1
        }
        if (loadMore) {
            cloudSyncManagerAdapter.addAllData(books)
        } else {
            cloudSyncManagerAdapter.setNewData(books)
        }
        observeDownloadBooks(cloudSyncManagerAdapter.dataList)
        // The flag is true only for a full page. For example, 20 books gives true and 13 books
        // gives false.
        cloudSyncManagerAdapter.setLoadMoreEnd(books.size >= pageSize)
        binding.refreshLayout.o()
        showContent()
    }

    private fun observeDownloadBooks(books: List<BookEntity>) {
        // With an empty list nothing is cancelled or started.
        if (books.isNotEmpty()) {
            val bookIds = books.map { it.id }.toSet()

            // minus builds a new set, so removing entries from observeJobs while iterating never
            // touches the live key view. Collectors of books no longer listed are cancelled.
            val iterator = observeJobs.keys.minus(bookIds).iterator()
            while (iterator.hasNext()) {
                val bookId = iterator.next()
                observeJobs.remove(bookId)?.cancel()
            }
            // Collectors start only for ids without one, so each book has at most one collector
            // however often pages reload. An empty list skips all of this and keeps the existing
            // collectors.
            bookIds.minus(observeJobs.keys).forEach { bookId ->
                val job = lifecycleScope.launch {
                    FileSyncManager.flow(bookId)
                        .collect { state ->
                            handleDownloadState(bookId, state)
                        }
                }
                observeJobs[bookId] = job
            }
        }
    }

    fun postBookDownload(book: BookEntity) {
        // An already synced book with a local file only needs its row redrawn. Any other book is
        // marked synced and handed to FileSyncManager.
        if (book.status == SyncStatus.SYNC.value && book.isLocalExist) {
            refreshBook(book)
            cloudSyncManagerAdapter.refreshItem(book.id)
        } else {
            lifecycleScope.launch {
                bookRepository.markBookSynced(book)
            }
            FileSyncManager.markCloudFull(book.id)
        }
    }

    private fun postDeleteBook(books: List<BookEntity>) {
        if (books.isEmpty()) {
            ToastHelper.showToast("书籍数据异常")
            return
        }
        lifecycleScope.launch {
            bookRepository.deleteBooks(books)
        }
    }

    private fun refreshBook(book: BookEntity) {
        val index = cloudSyncManagerAdapter.getDataSource().indexOfFirst { it.id == book.id }
        if (index >= 0) {
            cloudSyncManagerAdapter.getDataSource()[index] = book
        }
    }

    fun refreshTitle() {
        if (isEditStatus) {
            titleBar.setTitle("已选 ${cloudSyncManagerAdapter.getSelection().selectedItems.size} 个")
        } else {
            // Outside edit mode the title comes from the repository asynchronously.
            lifecycleScope.launch {
                titleBar.setTitle(bookRepository.currentTitle())
            }
        }
    }

    private fun runSelect() {
        val selectedCount = cloudSyncManagerAdapter.getSelection().selectedItems.size
        // When every row is selected, this clears all. Otherwise it selects all, and the label
        // changes only if selectAll reports success.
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

    fun setEditStatusView(editStatus: Boolean, syncAdapter: Boolean) {
        this.isEditStatus = editStatus
        refreshTitle()
        if (this.isEditStatus) {
            titleBar.setBackVisible(false)
            titleBar.setSelectAllAction { runSelect() }
            titleBar.setRightText("取消") {
                setEditStatusView(false, true)
            }

        } else {
            titleBar.setBackVisible(true)
            titleBar.leftView?.visibility = View.GONE
            titleBar.setRightText("编辑") {
                setEditStatusView(true, true)
            }
        }
        binding.llActionLayout.visibility = if (editStatus) View.VISIBLE else View.GONE
        // The animation runs on every call, including the first hide.
        binding.llActionLayout.startAnimation(if (editStatus) animIn else animOut)
        // Selection is cleared and rows rebound only when the adapter's mode actually changes.
        if (syncAdapter && cloudSyncManagerAdapter.selectMode != editStatus) {
            cloudSyncManagerAdapter.selectMode = editStatus
            cloudSyncManagerAdapter.getSelection().selectedItems.clear()
            cloudSyncManagerAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Batch observing stops before the base class tears the activity down.
        bookBatchActionLauncher.stopObserving()
        super.onDestroy()
    }

    override fun showEmptyData(bean: ErrorBean) {
        // The empty view is shown only while the list has no rows, so a failed reload never hides
        // loaded books.
        if (cloudSyncManagerAdapter.isEmpty()) {
            super.showEmptyData(bean)
        }
    }
}
