/*
 * Turns an ExternalBase outcome into a UI action. A success opens the book, a failure shows a
 * toast, an archive goes to ExternalUnzipContinuation, and a duplicate asks the user through an
 * alert dialog. Every branch except the duplicate one calls hideOverlay. onFinished is the
 * caller's completion hook: it is called directly once a branch is settled, or passed on to
 * whichever step continues the work.
 */
package com.galletia.zsread.modules.external

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.internal.mlkit_common.m4
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.modules.book.BookLauncher
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.launch

/**
 * 外部导入结果处理：统一处理成功/失败/压缩包/重复等分支。
 */
class ImportResultHandler(
    val activity: AppCompatActivity,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    val viewBookHelper: BookLauncher,
    val hideOverlay: () -> Unit,
    val importAction: (MediaModel) -> Unit,
) {
    /**
     * displayStartedAtMs is used only in the duplicate branch, where it is forwarded to the
     * repeated import.
     */
    fun handleResult(result: ExternalBase, displayStartedAtMs: Long, onFinished: () -> Unit) {
        when (result) {
            is ImportSuccess -> {
                val book = result.book
                m4.g("ExternalImport", "handle Success bookId=${book.id} name=${book.name} path=${book.bookPath}")
                hideOverlay.invoke()
                viewBookHelper.openBook(activity, book.id)
                onFinished.invoke()
            }
            is ImportFailure -> {
                val msg = result.message
                m4.g("ExternalImport", "handle Failure message=$msg")
                hideOverlay.invoke()
                onFinished.invoke()
                ToastHelper.showToast(msg)
            }
            is NeedsArchiveSelection -> {
                hideOverlay.invoke()
                // onFinished is not called here; it is handed to ExternalUnzipContinuation, which
                // is constructed inside a coroutine on lifecycleScope.
                lifecycleScope.launch {
                    // The archive is unpacked first, so its picker lists what it holds.
                    ExternalUnzipContinuation(onFinished, this@ImportResultHandler, result)
                }
            }
            is NeedsDuplicateConfirmation -> {
                // This branch never calls hideOverlay itself.
                val existing = result.existing
                val bookName = existing.showName()
                val onOpenExisting = {
                    m4.g("ExternalImport", "dialog openExisting id=${existing.id} name=${existing.showName()}")
                    viewBookHelper.openBook(activity, existing.id)
                    onFinished.invoke()
                }
                // Importing anyway goes through handleResultAfterDisplay, which passes this whole
                // result on and feeds the new outcome back into handleResult, so onFinished is
                // left to that later branch.
                val onContinueImport = {
                    m4.g("ExternalImport", "dialog continueImport existing id=${existing.id} name=${existing.showName()}")
                    handleResultAfterDisplay(result, displayStartedAtMs, onFinished)
                }
                val onCancelFinish = {
                    m4.g("ExternalImport", "dialog onCancelFinish")
                    onFinished.invoke()
                }
                val dialog = DialogManager.showAlert(fragmentManager, true)
                dialog.setDialogTitle("提示")
                dialog.setMessage("书架已有《$bookName》，是否打开已有书籍？")
                dialog.setConfirmButton("打开已有") { onOpenExisting() }
                dialog.setCancelButton("仍要导入") { onContinueImport() }
                // Dismissing the dialog without pressing a button still reaches onFinished, so the
                // caller is not left waiting.
                dialog.onCancel = Runnable { onCancelFinish() }
            }
        }
    }
}
