package app.wechat

import android.os.Handler
import app.callbacks.QrCodeDialog
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.galletia.zsread.database.entity.BaseEntity
import com.galletia.zsread.utils.ToastHelper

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
     * The fields are cast according to type; type 0 reads fourth before third. Any other type does
     * nothing: the reader-menu, download-dialog, listen-mutex and group-save kinds and the download
     * library's own listener kinds, which nothing posts, are left out.
     */
    override fun run() {
        when (type) {
            // For type 0, fourth holds the message to show and third holds the callback that
            // receives false.
            0 -> cleanupAuth(first as OAuthListener?, second as QrCodeDialog?, fourth as String?, third as ((Boolean) -> Unit)?)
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

}
