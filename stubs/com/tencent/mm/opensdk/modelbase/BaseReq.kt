// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): a request to WeChat.
package com.tencent.mm.opensdk.modelbase

abstract class BaseReq {
    @JvmField var transaction: String? = null
    abstract fun getType(): Int
}
