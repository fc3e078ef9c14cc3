// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): the sign-in request and answer.
package com.tencent.mm.opensdk.modelmsg

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

object SendAuth {
    class Req : BaseReq() {
        @JvmField var scope: String? = null
        @JvmField var state: String? = null
        override fun getType(): Int = ConstantsAPI.COMMAND_SENDAUTH
    }

    class Resp : BaseResp() {
        @JvmField var code: String? = null
        @JvmField var state: String? = null
        override fun getType(): Int = ConstantsAPI.COMMAND_SENDAUTH
    }
}
