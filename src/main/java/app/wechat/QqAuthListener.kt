/*
 * Receives the QQ SDK login result: on completion it reads the access token from the JSON response
 * and hands it, with the saved qqState, to SocialLoginManager.dispatchAuthEvent. Error, cancel and
 * warning results are only reported and never reach the caller's callback.
 */
package app.wechat

import app.theme.ActionId
import com.google.android.gms.internal.mlkit_common.m4
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.galletia.zsread.event.SocialAuthEvent
import org.json.JSONObject

class QqAuthListener : IUiListener {
    override fun onComplete(response: Any) {
        m4.a("QQLogin", "登录成功")
        try {
            val jsonObject = response as JSONObject
            val token = jsonObject.getString("access_token")
            jsonObject.getString("expires_in")
            // If the response is not a JSONObject or has no access_token, this throws, the catch
            // below handles it, and no event is dispatched.
            SocialLoginManager.dispatchAuthEvent(SocialAuthEvent(ActionId.QQ.id(), token, SocialLoginManager.qqState))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(uiError: UiError) {
        val code = uiError.errorCode
        val message = uiError.errorMessage
        val detail = uiError.errorDetail
        m4.b("QQLogin", "登录失败：code=$code, message=$message, detail=$detail")
    }

    override fun onCancel() {
        m4.b("QQLogin", "登录取消")
    }

    override fun onWarning(i: Int) {

        m4.b("QQLogin", "登录警告：$i")
    }

}
