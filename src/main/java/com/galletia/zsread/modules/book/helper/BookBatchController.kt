package com.galletia.zsread.modules.book.helper

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.launch

class BookBatchController(
    private val permissionOption: Any,
    private val activity: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
    private val scope: LifecycleCoroutineScope,
    private val onBeforeStart: () -> Unit
) {

    private var running: Boolean = false
    private var pendingResult: Pair<BatchAction, BookBatchSummary>? = null
    private var finished: Boolean = false

    private val fragmentObserver =
        ReadEventDispatcher(this, 2)

    init {
        activity.registerFragmentLifecycleCallbacks(fragmentObserver, false)
    }

    /**
     * Runs onBeforeStart first, so it fires even when the batch is refused or skipped.
     */
    fun startBatch(action: BatchAction, books: List<BookEntity>) {
        onBeforeStart.invoke()
        if (activity.isStateSaved) {
            return
        }
        // A new batch starts only when no summary dialog is showing and D("Alert") returns null.
        // Otherwise the user is told to finish the current dialog first.
        if (!running && activity.findFragmentByTag("Alert") == null) {
            scope.launch {
                BookBatchExecutorHolder.executor.downloadAll(activity, books, action)
            }
            return
        }
        ToastHelper.showToast("请先完成当前弹窗操作")
    }

    fun stopObserving() {
        // 移除构造时注册的 Fragment 生命周期回调
        activity.unregisterFragmentLifecycleCallbacks(fragmentObserver)
        pendingResult = null
    }

    companion object {
        @JvmStatic
        fun showSummaryDialog(controller: BookBatchController) {
            val activity = controller.activity
            val result = controller.pendingResult
            // Every guard must pass: a stored result, no summary shown before, O() false, the
            // lifecycle check against STARTED passing, nothing running, and no "Alert" fragment.
            if (result != null && !controller.finished && !activity.isStateSaved && controller.lifecycleOwner.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                ) && !controller.running && activity.findFragmentByTag("Alert") == null
            ) {
                val action = result.first
                val summary = result.second
                controller.running = true
                val failures = summary.failures
                val dialog = DialogManager.create(6, controller.activity, false)
                dialog.setDialogTitle(
                    when (action) {
                        BatchAction.DOWNLOAD -> "批量下载"
                        BatchAction.Save -> "批量保存"
                    } + "结果"
                )
                dialog.setMessage(
                    StringBuilder().apply {
                        // Both branches give the same label as the title. For example, 3 successes
                        // and 1 failure on a download produce "批量下载完成：成功 3 本，失败 1 本。".
                        append(
                            "${("批量下载"
                                    .takeIf { action == BatchAction.DOWNLOAD } ?: when (action) {
                                BatchAction.DOWNLOAD -> "批量下载"
                                BatchAction.Save -> "批量保存"
                            })}完成：成功 ${summary.successCount} 本，失败 ${failures.size} 本。"
                        )
                        // Adds one "name：reason" line per failure, in list order. An empty list
                        // leaves only the count line.
                        for (failure in failures) {
                            append("\n")
                            append(failure.bookName)
                            append("：")
                            append(failure.reason)
                        }
                    }.toString()
                )
                dialog.setConfirmButton("知道了", null)
                dialog.setCancelButton("", null)
                // Clearing the result and setting finished means this controller shows the summary
                // at most once.
                controller.pendingResult = null
                controller.finished = true
            }
        }
    }
}
