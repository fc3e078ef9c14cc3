// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): WeChat is not installed here, so no request reaches it and no answer comes back.
package com.tencent.mm.opensdk.openapi

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq

class IWXAPI internal constructor(val appId: String?) {
    val isWXAppInstalled: Boolean get() = false

    /** The WeChat API level of the installed app: 0, none is installed. */
    fun getWXAppSupportAPI(): Int = 0

    fun sendReq(req: BaseReq): Boolean = false

    /** Only WeChat's own intents carry an answer, and none comes here. */
    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler?): Boolean = false
}
