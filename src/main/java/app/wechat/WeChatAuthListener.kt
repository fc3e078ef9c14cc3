/*
 * Reacts to the QR-code login events of one flow, identified by requestId, and ignores each event
 * once that id is no longer current. When the QR image arrives, it cancels the pending timeout and
 * shows a QrCodeDialog with the bytes. A scan closes the dialog. The finish event dispatches the
 * auth code, with the signature's nonceStr as state, and then ends the flow through finishLogin,
 * with an error message or none.
 */
package app.wechat

import android.os.Handler
import app.callbacks.QrCodeDialog
import app.dialog2.ActivityContext
import app.theme.ActionId
import com.google.android.gms.internal.mlkit_common.m4
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.galletia.zsread.data.account.SocialWeChatSignature
import com.galletia.zsread.event.SocialAuthEvent

class WeChatAuthListener(
    private val requestId: Long,
    private val activity: ActivityContext,
    private val signature: SocialWeChatSignature
) : OAuthListener {
    override fun onAuthGotQrcode(qrUrl: String?, qrBytes: ByteArray?) {
        val currentActivity = activity
        if (!SocialLoginManager.isCurrentAuth(requestId)) return
        // Only one dialog is shown per flow, so a repeated QR callback while a dialog is set is
        // ignored.
        if (SocialLoginManager.qrCodeDialog != null) return
        if (currentActivity.isFinishing || currentActivity.isDestroyed) {
            SocialLoginManager.finishLogin(requestId, null)
            return
        }
        val timeoutTask = SocialLoginManager.timeoutTask
        if (timeoutTask != null) {
            (SocialLoginManager.mainHandler.value as Handler).removeCallbacks(timeoutTask)
        }
        SocialLoginManager.timeoutTask = null
        // The timeout has already been removed at this point, so an empty image ends the flow
        // right away with a message.
        if (qrBytes == null || qrBytes.isEmpty()) {
            SocialLoginManager.finishLogin(requestId, "微信二维码生成失败，请重试")
            return
        }
        val fragmentManager = currentActivity.supportFragmentManager
        val dialog = QrCodeDialog()
        dialog.cancelCallback = WeChatAuthCancelTask(requestId)
        // show can throw. The failure is logged and becomes a null dialog, which ends the flow
        // below.
        val showQr = runCatching {
            dialog.show(fragmentManager, "QrCodeDialog")
            dialog
        }.onFailure { it.printStackTrace() }.getOrNull()

        SocialLoginManager.qrCodeDialog = showQr
        if (showQr != null) {
            showQr.qrCodeBytes = qrBytes
        } else {
            SocialLoginManager.finishLogin(requestId, "微信二维码展示失败，请重试")
        }
    }

    override fun onQrcodeScanned() {
        if (!SocialLoginManager.isCurrentAuth(requestId)) return
        SocialLoginManager.qrCodeDialog?.apply {
            confirmed = true
            dismissAllowingStateLoss()
        }
    }

    override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {

        val requestId = requestId
        val resultCode = signature
        if (!SocialLoginManager.isCurrentAuth(requestId)) return
        // Success needs both an OK code and a non-empty auth code. Dispatch comes before
        // finishLogin because finishLogin nulls weChatCallback.
        if (errCode == OAuthErrCode.WechatAuth_Err_OK && !authCode.isNullOrEmpty()) {
            SocialLoginManager.dispatchAuthEvent(
                SocialAuthEvent(
                    ActionId.WECHAT_OPEN.id(),
                    authCode,
                    resultCode.nonceStr
                )
            )
            SocialLoginManager.finishLogin(requestId, null)
            return
        }
        m4.b("WeChatLogin", "微信扫码授权结束：errCode=$errCode")
        // Cancel and timeout get their own toast text. Any other code, including OK with an empty
        // auth code, gets the generic message.
        SocialLoginManager.finishLogin(
            requestId,
            when (errCode) {
                OAuthErrCode.WechatAuth_Err_Cancel -> "已取消微信扫码登录"
                OAuthErrCode.WechatAuth_Err_Timeout -> "微信扫码登录已超时，请重试"
                else -> "微信扫码登录失败，请重试"
            },
        )
    }
}
