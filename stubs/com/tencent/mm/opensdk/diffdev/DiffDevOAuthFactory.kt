// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): hands out the QR-code sign-in object.
package com.tencent.mm.opensdk.diffdev

object DiffDevOAuthFactory {
    private val INSTANCE = IDiffDevOAuth()

    @JvmStatic
    fun getDiffDevOAuth(): IDiffDevOAuth = INSTANCE
}
