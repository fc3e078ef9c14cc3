// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): follows a QR-code sign-in.
package com.tencent.mm.opensdk.diffdev

interface OAuthListener {
    fun onAuthGotQrcode(qrUrl: String?, qrBytes: ByteArray?)
    fun onQrcodeScanned()
    fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?)
}
