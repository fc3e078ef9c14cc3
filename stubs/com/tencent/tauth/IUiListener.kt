// Stand-in for the QQ Connect SDK (com.tencent.tauth, a sign-in service, not served): the sign-in callback.
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any)
    fun onError(uiError: UiError)
    fun onCancel()
    fun onWarning(i: Int)
}
