/*
 * Receives WeChat payment callbacks and reports their outcome on LiveEventBus as a
 * WXPaySuccessEvent. onCreate creates the SDK entry and hands it the launching intent, and
 * onNewIntent does the same for later intents. The SDK calls back into onResp, which maps the
 * payment code and then closes the screen.
 */
package com.galletia.zsread.wxapi

import android.content.Intent
import android.os.Bundle
import app.dialog2.ActivityContext
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.galletia.zsread.event.bean.WXPaySuccessEvent
import com.galletia.zsread.utils.ToastHelper
import kotlin.reflect.jvm.jvmName

class WXPayEntryActivity : ActivityContext(), IWXAPIEventHandler {
    private val tag = "WXPayEntryActivity"

    /**
     * Stays null if createWXAPI returns null, and then later intents are ignored.
     */
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi = api
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent);
        wxApi?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        resp?.apply {

            // Only PayResp responses reach finish, so a null response or one of another type
            // leaves the activity open.
            if (resp is PayResp) {
                n0_2.debug("code = ${errCode}", tag)
                // Codes are mapped only for the pay-by-WeChat command type; other types close the
                // screen without posting.
                when (getType()) {
                    ConstantsAPI.COMMAND_PAY_BY_WX -> {
                        when (errCode) {
                            // 0 means success, -1 an error and -2 a user cancel. An error shows a
                            // toast and posts a failed result, and any other code posts nothing
                            // before finish.
                            0 -> {
                                notifyPayResult(true)
                            }
                            -1 -> {
                                ToastHelper.showToast("支付错误")
                                notifyPayResult(false)
                            }
                            -2 -> {
                                ToastHelper.showToast("用户取消了订单")
                                notifyPayResult(false)
                            }
                        }
                    }
                }

                finish()
            }
        }
    }

    override fun onReq(req: BaseReq?) {}

    private fun notifyPayResult(result: Boolean) {
        n0_2.debug("payResult. result = $result", tag)
        // The channel key is the event class's JVM name, so subscribers must listen on that same
        // key. The flag is true for success and false for an error or cancel.
        val value = WXPaySuccessEvent(result)
        LiveEventBus.get<WXPaySuccessEvent>(WXPaySuccessEvent::class.jvmName).post(value)
    }
}
