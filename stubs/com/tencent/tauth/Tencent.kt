// Stand-in for the QQ Connect SDK (com.tencent.tauth, a sign-in service, not served): no QQ app is installed here, so
// every sign-in reports that through the listener.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent

class Tencent private constructor(val appId: String) {
    /** Always fails: the QQ app that would sign the user in is not installed. Returns the error code. */
    fun login(activity: Activity, scope: String, listener: IUiListener, qrcode: Boolean): Int {
        listener.onError(UiError(ERROR_NOT_INSTALLED, "QQ is not installed", "scope=$scope"))
        return ERROR_NOT_INSTALLED
    }

    companion object {
        const val ERROR_NOT_INSTALLED = -6

        @JvmStatic
        fun createInstance(appId: String, context: Context): Tencent = Tencent(appId)

        /** No sign-in activity ever ran, so no result belongs to it. */
        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener?): Boolean = false
    }
}
