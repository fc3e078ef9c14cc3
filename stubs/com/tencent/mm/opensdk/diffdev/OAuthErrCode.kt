// Stand-in for the WeChat OpenSDK (a sign-in, payment and share service; the served wechat-sdk-android fails the
// desktop JVM's bytecode verifier): results of a QR-code sign-in.
package com.tencent.mm.opensdk.diffdev

enum class OAuthErrCode { WechatAuth_Err_OK, WechatAuth_Err_NetworkErr, WechatAuth_Err_Cancel, WechatAuth_Err_Timeout }
