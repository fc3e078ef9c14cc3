package app.wechat

import android.os.Handler
import android.view.View
import app.callbacks.QrCodeDialog
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.galletia.zsread.database.entity.BaseEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import com.galletia.zsread.modules.browser.DownloadTaskFragment
import com.galletia.zsread.modules.dialog.EditBookNameDialog
import com.galletia.zsread.modules.dialog.EditContentDialog
import com.galletia.zsread.modules.tts.ListenMutexDecision
import com.galletia.zsread.utils.BookGroupDialogHelper
import com.galletia.zsread.utils.BookGroupSaver
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Runnable that performs one of several posted actions, selected by [type].
 */
@Suppress("UNCHECKED_CAST")
class ActionRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val type: Int
) : Runnable {

    // Entity variant: the last two objects are given in reverse order.
    constructor(first: Any?, entity: BaseEntity?, fourth: Any?, third: Any?, type: Int) :
        this(first, entity as Any?, third, fourth, type)

    /**
     * The fields are cast according to type. Types 0, 4 and 6 read fourth before third; any other
     * type does nothing (the download library's own listener branches are left out).
     */
    override fun run() {
        when (type) {
            // For type 0, fourth holds the message to show and third holds the callback that
            // receives false.
            0 -> cleanupAuth(first as OAuthListener?, second as QrCodeDialog?, fourth as String?, third as ((Boolean) -> Unit)?)
            3 -> handleActionEnum(first as BaseReadMenuFragment, second as View, third as View, fourth as Ref.IntRef)
            4 -> handleVipToSvip(first as EditBookNameDialog, second as DownloadRecordEntity, fourth as String, third as DownloadTaskFragment)
            5 -> handleDownloadResult(first as ListenMutexDecision, second as (() -> Unit), third as (() -> Unit), fourth as (() -> Unit))
            6 -> saveBookGroup(first as BookGroupDialogHelper, second as BookGroupEntity, fourth as EditContentDialog, third as ((Boolean) -> Unit))
            else -> Unit
        }
    }

    /**
     * This tears down a QR login: it cancels the timeout, disposes the subscription, detaches the
     * listener, closes the dialog, reports false and shows a message if there is one. Every input
     * may be null.
     */
    private fun cleanupAuth(
        authListener: OAuthListener?,
        sub: QrCodeDialog?,
        nonceStr: String?,
        beginTransaction: ((Boolean) -> Unit)?
    ) {
        val timeoutTask = SocialLoginManager.timeoutTask
        if (timeoutTask != null) {
            (SocialLoginManager.mainHandler.value as Handler).removeCallbacks(timeoutTask)
        }
        SocialLoginManager.timeoutTask = null
        SocialLoginManager.disposable?.dispose()
        SocialLoginManager.disposable = null
        if (authListener != null) SocialLoginManager.getDiffDevOAuth().removeListener(authListener)
        if (sub != null) {
            sub.confirmed = true
            // dismissAllowingStateLoss still works after the host has saved its state, where a
            // plain dismiss would throw.
            sub.dismissAllowingStateLoss()
        }
        beginTransaction?.invoke(false)
        // A null or empty message shows no toast, which is what a quiet finish passes.
        if (nonceStr != null && nonceStr.isNotEmpty()) ToastHelper.showToast(nonceStr)
    }

    private fun handleActionEnum(
        fragment: BaseReadMenuFragment,
        root: View,
        error: View,
        ref: Ref.IntRef
    ) {
        BaseReadMenuFragment.waitForSheetHidden(fragment, root, error, ref)
    }

    private fun handleVipToSvip(
        dialog: EditBookNameDialog,
        entity: DownloadRecordEntity,
        username: String,
        sourceId: DownloadTaskFragment
    ) {
        DownloadTaskFragment.handleDialogResult(dialog, entity, username, sourceId)
    }

    private fun handleDownloadResult(
        decision: ListenMutexDecision,
        runtime: () -> Unit,
        vipType: () -> Unit,
        failCallback: () -> Unit
    ) {
        // Only ordinals 1 and 2 pick a callback; any other ordinal runs neither. failCallback runs
        // every time, after the chosen one.
        when (decision.peer.ordinal) {
            1 -> runtime.invoke()
            2 -> vipType.invoke()
        }
        failCallback.invoke()
    }

    private fun saveBookGroup(
        binding: BookGroupDialogHelper,
        group: BookGroupEntity,
        nonceStr: EditContentDialog,
        success: (Boolean) -> Unit
    ) {
        // The save runs as a coroutine in the helper's scope, so it ends if that scope is
        // cancelled.
        binding.scope.launch(block = BookGroupSaver(group, nonceStr, success, null))
    }

}
