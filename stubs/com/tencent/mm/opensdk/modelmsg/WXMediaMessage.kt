// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): a message to share.
package com.tencent.mm.opensdk.modelmsg

class WXMediaMessage {
    @JvmField var mediaObject: IMediaObject? = null
    @JvmField var title: String? = null
    @JvmField var description: String? = null

    interface IMediaObject
}
