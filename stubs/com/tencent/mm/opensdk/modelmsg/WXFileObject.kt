// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): a file to share.
package com.tencent.mm.opensdk.modelmsg

class WXFileObject : WXMediaMessage.IMediaObject {
    @JvmField var filePath: String? = null
}
