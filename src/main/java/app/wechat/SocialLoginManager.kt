/*
 * Holds the shared state for QQ and WeChat sign-in and routes the results to callers. App-based
 * logins store a random state and a callback, and dispatchAuthEvent then delivers each new code
 * once and clears both. The QR-code flow is guarded by authRunning and authId. Listeners and tasks
 * check isCurrentAuth with their request id. finishLogin lets only the first finisher through and
 * bumps authId so stale holders stop. It then posts an ActionRunnable to the main handler that
 * removes the timeout, subscription, listener and dialog and shows the message.
 */
package app.wechat

import android.os.Handler
import app.callbacks.QrCodeDialog
import app.dialog2.ActivityContext
import app.dispatch.ServiceProvider
import app.theme.ActionId
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_common.q7
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.Tencent
import com.galletia.zsread.event.SocialAuthEvent
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object SocialLoginManager {
    var weChatCallback: ((SocialAuthEvent) -> Unit)? = null
    var qqCallback: ((SocialAuthEvent) -> Unit)? = null
    var qrCodeDialog: QrCodeDialog? = null
    var pendingCallback: ((Boolean) -> Unit)? = null
    var disposable: Disposable? = null
    var timeoutTask: WeChatQrTimeoutTask? = null
    var authListener: WeChatAuthListener? = null

    // Auth codes that were already delivered to a callback.
    @JvmField
    val handledCodes = ArrayList<String?>()
    /**
     * Set to a fresh random value for each login, and reset to empty after every dispatched event.
     */
    var weChatState: String = ""
    var qqState: String = ""
    @JvmField
    val mainHandler = q7.b(ServiceProvider(24))
    /**
     * authRunning marks a QR flow in progress and authId is that flow's id. authId is incremented
     * on each finish, so ids held by earlier listeners and tasks no longer match.
     */
    val authRunning = AtomicBoolean(false)
    val authId = AtomicLong(0L)
    val wxApiLazy = q7.b(ServiceProvider(25))
    val diffDevOAuthLazy = q7.b(ServiceProvider(26))
    val tencentLazy = q7.b(ServiceProvider(27))
    val qqListener = QqAuthListener()

    fun loginWithQq(activity: ActivityContext, callback: ((SocialAuthEvent) -> Unit)?) {
        val tencent = tencentLazy.value as Tencent?
        if (tencent == null) {
            m4.b("QQLogin", "QQ SDK 初始化失败，请检查 AuthActivity/AssistActivity 配置")
            ToastHelper.showToast("QQ登录暂不可用")
            return
        }

        // A UUID with its dashes removed, which is 32 hex characters. It is stored as qqState and
        // put into the event by QqAuthListener, but it is not passed to tencent.login.
        val token = UUID.randomUUID().toString().replace("-", "")
        qqState = token
        qqCallback = callback

        tencent.login(activity, "all,server_side", qqListener, true)
    }

    fun loginWithWeChat(activity: ActivityContext, callback: ((SocialAuthEvent) -> Unit)?) {
        // The callback and state are stored before the install check, so they stay set even when
        // the check fails and no request is sent.
        val state = UUID.randomUUID().toString().replace("-", "")
        weChatCallback = callback
        weChatState = state

        // 未安装微信, 请安装后重试
        if (!getWxApi().isWXAppInstalled) {
            ToastHelper.showToast("未安装微信, 请安装后重试")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = weChatState

        // 向微信请求授权
        getWxApi().sendReq(req)
    }

    @JvmStatic
    fun finishLogin(requestId: Long, code: String?) {
        // compareAndSet makes finishing one-shot: if several paths finish the same flow, only the
        // first clears state and posts cleanup.
        if (!isCurrentAuth(requestId) || !authRunning.compareAndSet(true, false)) return

        authId.incrementAndGet()
        // The pending objects are captured and cleared here, and the teardown runs later on the
        // main thread through ActionRunnable type 0. code becomes the toast text there, and null
        // means a silent finish.
        val action = pendingCallback
        val dialog = qrCodeDialog
        val listener = authListener
        pendingCallback = null
        qrCodeDialog = null
        authListener = null
        weChatCallback = null
        (mainHandler.value as Handler).post(ActionRunnable(listener, dialog, action, code, 0))
    }

    @JvmStatic
    fun getWxApi(): IWXAPI = wxApiLazy.value as IWXAPI

    /** The WeChat API as the share-a-file menu asks for it. */
    fun getApi(): IWXAPI = getWxApi()

    @JvmStatic
    fun getDiffDevOAuth(): IDiffDevOAuth = diffDevOAuthLazy.value as IDiffDevOAuth

    fun dispatchAuthEvent(event: SocialAuthEvent) {
        when (event.type) {
            ActionId.WECHAT_OPEN.id() -> {
                // Nothing here clears handledCodes, so a code seen before is skipped and its
                // callback is not called again.
                if (event.code !in handledCodes) {
                    handledCodes.add(event.code)
                    weChatCallback?.invoke(event)
                }
            }

            ActionId.QQ.id() -> {
                if (event.code !in handledCodes) {
                    handledCodes.add(event.code)
                    qqCallback?.invoke(event)
                }
            }

            else -> ToastHelper.showToast("授权失败")
        }

        // Callbacks and states for both platforms are cleared after any event, even an unknown
        // type, so a later result needs a new login call.
        weChatCallback = null
        weChatState = ""
        qqCallback = null
        qqState = ""
    }

    /**
     * True while a login flow is running and [requestId] is its current id.
     */
    @JvmStatic
    fun isCurrentAuth(requestId: Long): Boolean =
        authRunning.get() && authId.get() == requestId

}
