// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase

abstract class BaseResp {
    @JvmField var errCode: Int = 0
    @JvmField var errStr: String? = null
    @JvmField var transaction: String? = null
    abstract fun getType(): Int

    object ErrCode {
        const val ERR_OK = 0
        const val ERR_COMM = -1
        const val ERR_USER_CANCEL = -2
        const val ERR_AUTH_DENIED = -4
    }
}
