/*
 * Shows a centered dialog that lets the user download a book's file and then open it, driving one
 * action button through the READY, DOWNLOADING, RETRY and OPEN states. On view creation it takes
 * the book from the field or the fragment arguments and paints the button from FileSyncManager's
 * snapshot for that book id. It then collects DownloadHub events tagged with the same id to move
 * the button while the download runs. A tap branches on the current state: READY or RETRY start a
 * sync through bookSyncCoroutine, and OPEN checks the stored copy through bookLocalCheckCoroutine,
 * which hands the book to onComplete.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.parcelable
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.databinding.DialogBookDownloadBinding
import com.galletia.zsread.download.DownloadHub
import com.galletia.zsread.download.CompletedEvent
import com.galletia.zsread.download.FailedEvent
import com.galletia.zsread.download.PausedEvent
import com.galletia.zsread.download.ProgressEvent
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.DownloadSuccessState
import com.galletia.zsread.sync.file.DownloadingState
import com.galletia.zsread.sync.file.FileSyncBase
import com.galletia.zsread.sync.file.FileSyncManager
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 书籍下载弹窗
 */
class BookDownloadDialog : BaseCenterDialog<DialogBookDownloadBinding>() {

    /**
     * A book set directly by a caller before the view is created wins over the arguments;
     * otherwise initViewCreated fills it from ARG_BOOK.
     */
    private var book: BookEntity? = null
    /**
     * Decides what a tap on the action button does, so every change to the button's look sets it
     * at the same time.
     */
    private var state = BookDownloadState.READY
    /**
     * Percentage 0..100 last shown on the button: 100 once the book can be opened, 0 on ready or
     * retry.
     */
    private var progress = 0
    /**
     * Receives the book as reread from the database once an OPEN tap finds a local copy; the
     * dialog is already dismissed when it runs.
     */
    var onComplete: ((BookEntity) -> Unit)? = null

    // ========== 懒加载初始化 ==========
    internal val repository by lazy { BookRepository() }
    override val binding: DialogBookDownloadBinding by lazy { DialogBookDownloadBinding.inflate(layoutInflater) }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        if (book == null) {
            book = arguments?.parcelable(ARG_BOOK, BookEntity::class.java)
        }
        // Without a book no listeners or states are set up, and the button keeps its layout
        // defaults.
        val book = book ?: return
        k4_2.setDebouncedClick(binding.tvDownloadCancel) {
            dismiss()
        }
        binding.svDownloadAction.apply {
            setFontSize(14)
            setColors(
                j4_2.e(R.color.main_color),
                j4_2.c(R.color.skin_background_main),
                j4_2.e(R.color.main_white),
                j4_2.e(R.color.main_color)
            )
        }
        // DOWNLOADING ignores taps, so repeated taps during a download start nothing new;
        // showProgress(0) switches to that state before the coroutine launches.
        k4_2.setDebouncedClick(binding.svDownloadAction) {
            when (state) {
                BookDownloadState.READY, BookDownloadState.RETRY -> {
                    showProgress(0)
                    lifecycleScope.launch {
                        bookSyncCoroutine(book)
                    }
                }

                BookDownloadState.OPEN -> {
                    lifecycleScope.launch {
                        bookLocalCheckCoroutine(book)
                    }
                }

                BookDownloadState.DOWNLOADING -> {}
            }
        }
        // The snapshot pairs a sync state with an error text. Branch order matters: a sync state
        // wins over isLocalExist, so a failed snapshot shows retry even when a local copy exists,
        // and a stored error counts only when there is neither a sync state nor a local copy.
        FileSyncManager.getBookSnapshot(book.id).let {
            val state = it.first
            val error = it.second
            when {
                state is DownloadingState -> {
                    showProgress(state.progress)
                }

                state is DownloadSuccessState -> {
                    this.state = BookDownloadState.OPEN
                    progress = 100
                    showButtonText("打开")
                }

                state is DownloadFailedState -> {
                    showRetry()
                }

                book.isLocalExist -> {
                    this.state = BookDownloadState.OPEN
                    progress = 100
                    showButtonText("打开")
                }

                !error.isNullOrBlank() -> {
                    showRetry()
                }

                else -> {
                    this.state = BookDownloadState.READY
                    progress = 0
                    showButtonText("下载")
                }
            }
        }
        // 监听观察状态
        lifecycleScope.launch {
            // Only events whose tag equals book.id get through. Collection runs in the dialog's
            // lifecycleScope and stops when that scope is cancelled. Paused and failed both lead
            // to retry, and a retry tap starts a fresh sync.
            DownloadHub.events
                .filter { it.tag == book.id }
                .collect { event ->
                    when (event) {
                        is ProgressEvent -> {
                            showProgress(event.progress)
                        }

                        is CompletedEvent -> {
                            state = BookDownloadState.OPEN
                            progress = 100
                            showButtonText("打开")
                        }

                        is FailedEvent -> {
                            showRetry()
                        }

                        is PausedEvent -> {
                            showRetry()
                        }

                        else -> {}
                    }
                }
        }
    }

    override fun getWidthRatio() = 0.85f

    /**
     * Used for every settled state (open, download, retry); contentDescription mirrors the label
     * for accessibility.
     */
    private fun showButtonText(text: String) {
        binding.svDownloadAction.apply {
            setTypeAndRatio(3, 1.0f)
            setTextData(text)
            contentDescription = text
        }
    }

    private fun showProgress(progress: Int) {
        this.state = BookDownloadState.DOWNLOADING
        // Clamped before use: 130 becomes 100 and -5 becomes 0. The button gets progress / 100f,
        // so 45 gives 0.45.
        this.progress = progress.coerceIn(0, 100)
        val text = "下载中"
        binding.svDownloadAction.apply {
            setTypeAndRatioTemp(this@BookDownloadDialog.progress / 100f)
            setTempTextData(text)
            contentDescription = text
        }
    }

    /**
     * Resets progress so a later download starts the bar from zero; bookLocalCheckCoroutine also
     * calls this when no local copy is recorded.
     */
    internal fun showRetry() {
        this.state = BookDownloadState.RETRY
        this.progress = 0
        showButtonText("重试")
    }

    /** Shows a book's file sync state on the button (the states FileSyncManager publishes). */
    internal fun updateState(state: FileSyncBase, book: BookEntity) {
        // Same mapping as the downloading, success and failed branches of the snapshot check; any
        // other state leaves the button as it is.
        when (state) {
            is DownloadingState -> showProgress(state.progress)
            is DownloadSuccessState -> {
                this.state = BookDownloadState.OPEN
                progress = 100
                showButtonText("打开")
            }
            is DownloadFailedState -> showRetry()
            else -> {}
        }
    }

    companion object {
        /**
         * Argument key read in initViewCreated for the parcelable BookEntity.
         */
        private const val ARG_BOOK = "arg_book"
    }
}
