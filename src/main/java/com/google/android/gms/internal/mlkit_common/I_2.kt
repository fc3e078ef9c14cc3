package com.google.android.gms.internal.mlkit_common

/** Routes of the Wi-Fi transfer web page. */
object I_2 {
    /** Whether path is a route of the single-page app (no file name with an extension, not the API). */
    @JvmStatic
    fun a(path: String): Boolean =
        !path.startsWith("/api/") && !path.substringAfterLast('/').contains('.')
}
