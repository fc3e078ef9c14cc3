// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): QR-code sign-in needs WeChat's server, which cannot be reached here, so it never starts.
package com.tencent.mm.opensdk.diffdev

class IDiffDevOAuth internal constructor() {
    /** Returns false: no sign-in session can be opened. */
    fun auth(appId: String, scope: String, nonceStr: String, timestamp: String, signature: String, listener: OAuthListener): Boolean = false

    /** No session ever holds a listener. */
    fun removeListener(listener: OAuthListener) {}

    fun removeAllListeners() {}

    fun stopAuth(): Boolean = true
}
