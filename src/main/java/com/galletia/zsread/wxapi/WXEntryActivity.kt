/*
 * Receives WeChat callback intents and turns a login authorization reply into a SocialAuthEvent or
 * a toast. onCreate and onNewIntent both pass the current intent to the SDK with this activity as
 * handler. Any exception there shows a failure toast and closes the screen. The SDK then calls
 * onResp, which closes the activity after it handles any non-null response.
 */
package com.galletia.zsread.wxapi

import app.dialog2.ActivityContext
import app.res.LayoutRes
import app.theme.ActionId
import app.wechat.SocialLoginManager
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.internal.mlkit_common.n0_2
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.galletia.zsread.event.SocialAuthEvent
import com.galletia.zsread.utils.ToastHelper

class WXEntryActivity : ActivityContext(), IWXAPIEventHandler {

    companion object {
        const val resultCode = 0
    }

    /**
     * Created on first use, inside the first handleIntent call.
     */
    private val wxApi by lazy<IWXAPI> {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_wxentry)

        kotlin.runCatching {
            wxApi.handleIntent(intent, this)
        }.onFailure {
            ToastHelper.showToast("微信授权登录失败")
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent)
        kotlin.runCatching {
            wxApi.handleIntent(intent, this)
        }.onFailure {
            ToastHelper.showToast("微信授权登录失败")
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // A null response returns before finish, so the activity stays open.
        if (resp == null) return
        n0_2.debug(
            "onResp. code = ${resp.errCode}, eMsg = ${resp.errStr}, resp = $resp",
            "WXEntryActivity"
        )
        // Only authorization replies are mapped; other response types just close the screen.
        if (resp is SendAuth.Resp) {
            when (val errCode = resp.errCode) {
                BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    ToastHelper.showToast("已取消登录")
                }
                BaseResp.ErrCode.ERR_OK -> {
                    // A null code or state becomes an empty string before the event is dispatched.
                    SocialLoginManager.dispatchAuthEvent(
                        SocialAuthEvent(ActionId.WECHAT_OPEN.platformId(), resp.code.orEmpty(), resp.state.orEmpty())
                    )
                }
                else -> {
                    ToastHelper.showToast("微信授权登录失败")
                }
            }
        }
        finish()
    }
}
