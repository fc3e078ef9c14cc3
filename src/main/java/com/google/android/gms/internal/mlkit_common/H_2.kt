package com.google.android.gms.internal.mlkit_common

/** Request headers of the Wi-Fi transfer server. */
object H_2 {
    /** Makes a body without a declared charset read as UTF-8. */
    @JvmStatic
    fun a(headers: MutableMap<String, String>) {
        val contentType = headers["content-type"] ?: return
        if (!contentType.contains("charset", ignoreCase = true)) {
            headers["content-type"] = "$contentType; charset=UTF-8"
        }
    }
}
