package com.galletia.zsread.modules.book.helper

import androidx.fragment.app.Z_2
import androidx.fragment.app.l0_2
import androidx.lifecycle.A_2
import androidx.lifecycle.q_2
import androidx.lifecycle.t_2
import androidx.lifecycle.y_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class BookBatchController(
    private val permissionOption: Any,
    private val activity: l0_2,
    private val lifecycleOwner: y_2,
    private val scope: t_2,
    private val onBeforeStart: () -> Unit
) {

    private var running: Boolean = false
    private var pendingResult: Pair<BatchAction, BookBatchSummary>? = null
    private var finished: Boolean = false

    private val fragmentObserver =
        ReadEventDispatcher(this, 2)

    init {
        val arrayList = (activity.p.b as CopyOnWriteArrayList<Any?>)
        arrayList.add(Z_2(fragmentObserver))
    }

    /**
     * Runs onBeforeStart first, so it fires even when the batch is refused or skipped.
     */
    fun startBatch(action: BatchAction, books: List<BookEntity>) {
        onBeforeStart.invoke()
        if (activity.O()) {
            return
        }
        // A new batch starts only when no summary dialog is showing and D("Alert") returns null.
        // Otherwise the user is told to finish the current dialog first.
        if (!running && activity.D("Alert") == null) {
            scope.launch {
                BookBatchExecutorHolder.executor.downloadAll(activity, books, action)
            }
            return
        }
        ToastHelper.showToast("请先完成当前弹窗操作")
    }

    fun stopObserving() {
        // 移除构造时注册的 Fragment 生命周期回调
        val callbacks = activity.p.b as CopyOnWriteArrayList<Any?>
        // Locks the same list the constructor added to, so a concurrent add cannot shift indices
        // during the scan.
        synchronized(callbacks) {
            val size = callbacks.size
            for (index in 0 until size) {
                // Matches by identity against the wrapper's field. Only the first match is
                // removed, and the loop breaks at once because removeAt shifts every later index.
                if ((callbacks[index] as Z_2).a === fragmentObserver) {
                    callbacks.removeAt(index)
                    break
                }
            }
        }
        pendingResult = null
    }

    companion object {
        @JvmStatic
        fun showSummaryDialog(controller: BookBatchController) {
            val activity = controller.activity
            val result = controller.pendingResult
            // Every guard must pass: a stored result, no summary shown before, O() false, the
            // lifecycle check against STARTED passing, nothing running, and no "Alert" fragment.
            if (result != null && !controller.finished && !activity.O() && (controller.lifecycleOwner.lifecycle as A_2).d.a(
                    q_2.STARTED
                ) && !controller.running && activity.D("Alert") == null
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
