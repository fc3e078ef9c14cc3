// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): the request that opens a customer-service chat.
package com.tencent.mm.opensdk.modelbiz

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq

object WXOpenCustomerServiceChat {
    class Req : BaseReq() {
        @JvmField var corpId: String? = null
        @JvmField var url: String? = null
        override fun getType(): Int = ConstantsAPI.COMMAND_OPEN_CUSTOMER_SERVICE_CHAT
    }
}
