package com.google.android.gms.internal.mlkit_common

/** EPUB resources that the reader keeps as files beside the book. */
object n6_2 {
    private val EXTENSIONS = setOf(
        "css", "jpg", "jpeg", "png", "gif", "webp", "bmp", "svg", "ttf", "otf", "woff", "woff2",
    )

    /** Whether the resource (by media type, else by file extension) is a style sheet, an image or a font. */
    @JvmStatic
    fun a(href: String, mediaType: String): Boolean {
        val type = mediaType.lowercase()
        if (type.startsWith("image/") || type == "text/css" || type.startsWith("font/") ||
            type.contains("font")
        ) {
            return true
        }
        return href.substringBefore('#').substringAfterLast('.', "").lowercase() in EXTENSIONS
    }
}
