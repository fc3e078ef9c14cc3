/*
 * Runs batch download or save actions on a list of books and reports the outcome in a summary
 * dialog. startBatch checks that no dialog is in the way, then starts a confirmation coroutine.
 * After the confirmation, confirmBatch starts the launcher. The finished result waits in
 * pendingResult until showSummaryDialog finds the screen free to show it. The running,
 * pendingResult and finished fields are shared with the observer and coroutines that get this
 * controller. The fragment callbacks registered in init stay in place until stopObserving is
 * called.
 */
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

/**
 * The activity parameter is used as the FragmentManager for dialogs, tag lookups and lifecycle
 * callbacks. onBeforeStart runs at the top of every startBatch call, even a call that is then
 * refused.
 */
class BookBatchController(
    internal val permissionOption: Any,
    internal val activity: FragmentManager,
    internal val lifecycleOwner: LifecycleOwner,
    internal val scope: LifecycleCoroutineScope,
    private val onBeforeStart: () -> Unit
) {

    /**
     * True while this controller has a dialog up. showSummaryDialog sets it and confirmBatch
     * clears it. While it is true, startBatch refuses to start and any summary waits.
     */
    internal var running: Boolean = false
    /**
     * Holds the action and its summary until they are shown. showSummaryDialog sets it to null
     * once the dialog is built, and stopObserving drops it.
     */
    internal var pendingResult: Pair<BatchAction, BookBatchSummary>? = null
    /**
     * Set after a summary dialog has been shown. While it is true, showSummaryDialog does nothing.
     */
    internal var finished: Boolean = false

    /** The fragment manager its dialogs go to (the one passed as activity). */
    internal val fragmentManager: FragmentManager get() = activity

    /**
     * Gets this controller so it can read and change the flags above. One instance is kept so that
     * stopObserving can unregister the same object.
     */
    private val fragmentObserver =
        BatchDialogObserver(this)

    init {
        // Passing false means only fragments of this manager are reported, not fragments in nested
        // child managers.
        activity.registerFragmentLifecycleCallbacks(fragmentObserver, false)
    }

    fun startBatch(action: BatchAction, books: List<BookEntity>) {
        onBeforeStart.invoke()
        // After the state is saved, committing a dialog fragment is not allowed, so the request is
        // dropped without a toast.
        if (activity.isStateSaved) {
            return
        }
        // Starts only when no batch dialog is running and no fragment tagged Alert is showing. The
        // confirmation runs in the lifecycle scope, so it is cancelled along with the owner.
        if (!running && activity.findFragmentByTag("Alert") == null) {
            scope.launch {
                BatchActionConfirmCoroutine(action, this@BookBatchController, books).execute()
            }
            return
        }
        // In every other case the user is asked to finish the current dialog first.
        ToastHelper.showToast("请先完成当前弹窗操作")
    }

    fun stopObserving() {
        // 移除构造时注册的 Fragment 生命周期回调
        activity.unregisterFragmentLifecycleCallbacks(fragmentObserver)
        // Clearing the result keeps a summary from appearing after observing has stopped.
        pendingResult = null
    }

    /** Shows the stored summary when nothing else is in the way (see the companion's). */
    fun showSummaryDialog() = showSummaryDialog(this)

    /**
     * Runs the confirmed batch: the confirmation dialog is going away, so the controller is free
     * again, and the launcher asks for what it needs and starts the work.
     */
    fun confirmBatch(action: BatchAction, prepared: BookBatchPreparation) {
        // Cleared first so that startBatch and showSummaryDialog are no longer blocked while the
        // work runs.
        running = false
        scope.launch {
            // Only prepared.books is passed on; estimatedBytes is not used here.
            BatchActionLauncher(action, this@BookBatchController, prepared.books).execute()
        }
    }

    companion object {
        @JvmStatic
        fun showSummaryDialog(controller: BookBatchController) {
            val activity = controller.activity
            val result = controller.pendingResult
            if (result != null && !controller.finished && !activity.isStateSaved && controller.lifecycleOwner.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                ) && !controller.running && activity.findFragmentByTag("Alert") == null
            ) {
                val action = result.first
                val summary = result.second
                // Marks the controller as busy, so startBatch refuses new batches while this
                // dialog is up.
                controller.running = true
                val failures = summary.failures
                val dialog = DialogManager.showAlert(controller.activity, false)
                // The title is the action name followed by 结果; for example, SAVE gives 批量保存结果.
                dialog.setDialogTitle(
                    when (action) {
                        BatchAction.DOWNLOAD -> "批量下载"
                        BatchAction.SAVE -> "批量保存"
                    } + "结果"
                )
                dialog.setMessage(
                    StringBuilder().apply {
                        // The count line comes first. For example, DOWNLOAD with 3 successes and 1
                        // failure gives 批量下载完成：成功 3 本，失败 1 本。
                        append(
                            "${("批量下载"
                                    .takeIf { action == BatchAction.DOWNLOAD } ?: when (action) {
                                BatchAction.DOWNLOAD -> "批量下载"
                                BatchAction.SAVE -> "批量保存"
                            })}完成：成功 ${summary.successCount} 本，失败 ${failures.size} 本。"
                        )
                        // Each failure then adds one line of the form name：reason. An empty
                        // failures list leaves only the count line.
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
                // The result is cleared and finished is set only after the dialog is built, so a
                // call refused above keeps its result.
                controller.pendingResult = null
                controller.finished = true
            }
        }
    }
}
