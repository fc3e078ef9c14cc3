/*
 * Starts the QR-code WeChat login for one flow, but only while requestId is still current. It
 * stops any earlier DiffDev auth, registers a new WeChatAuthListener with SocialLoginManager, and
 * calls auth with the signature's app id, nonce, timestamp and signature. If auth returns false,
 * finishLogin ends the flow with a message.
 */
package app.wechat

import app.dialog2.ActivityContext
import com.google.android.gms.internal.mlkit_common.m4
import com.galletia.zsread.data.account.SocialWeChatSignature

class WeChatAuthTask(
    private val requestId: Long,
    private val activity: ActivityContext,
    private val data: SocialWeChatSignature
) : Runnable {
    override fun run() {
        val currentActivity = activity
        val resultCode = data
        if (!SocialLoginManager.isCurrentAuth(requestId)) {
            return
        }
        if (!SocialLoginManager.isCurrentAuth(requestId)) return
        SocialLoginManager.getDiffDevOAuth().stopAuth()
        val authListener = WeChatAuthListener(requestId, currentActivity, resultCode)
        // Stored so that the cleanup posted by finishLogin can remove this listener from the
        // DiffDev OAuth.
        SocialLoginManager.authListener = authListener
        val requestAuth = SocialLoginManager.getDiffDevOAuth().auth(
            resultCode.appId,
            "snsapi_userinfo",
            resultCode.nonceStr,
            resultCode.timestamp.toString(),
            resultCode.signature,
            authListener,
        )
        m4.a("WeChatLogin", "auth: $requestAuth")
        if (!requestAuth) {
            SocialLoginManager.finishLogin(requestId, "微信扫码登录启动失败")
        }
    }

}
