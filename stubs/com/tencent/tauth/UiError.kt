// Stand-in for the QQ Connect SDK (com.tencent.tauth, a sign-in service, not served): a sign-in error.
package com.tencent.tauth

class UiError(@JvmField val errorCode: Int, @JvmField val errorMessage: String?, @JvmField val errorDetail: String?)
