package com.google.android.gms.internal.mlkit_common

import java.net.URLDecoder

/** EPUB addresses. */
object v5_2 {
    /** The file part of an address, decoded and without "./" and leading "/"; null when empty. */
    @JvmStatic
    fun a(href: String?): String? {
        if (href == null) return null
        var path = href.substringBefore('#').trim()
        path = runCatching { URLDecoder.decode(path.replace("+", "%2B"), "UTF-8") }.getOrDefault(path)
        while (path.startsWith("./") || path.startsWith("/")) path = path.removePrefix("./").removePrefix("/")
        return path.ifEmpty { null }
    }
}
