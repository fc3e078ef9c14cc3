package com.google.android.gms.internal.mlkit_common

/** Finds an EPUB resource by href. */
object q6_2 {
    /**
     * The key of lookup that href names: the same href, else the one with the same path ending
     * (hrefs differ in their leading folders). Null for an empty href or no match.
     */
    @JvmStatic
    fun a(href: String, lookup: Map<String, Int>): String? {
        if (href.isEmpty()) return null
        if (lookup.containsKey(href)) return href
        val name = href.substringAfterLast('/')
        return lookup.keys.firstOrNull { it.endsWith("/$href") || href.endsWith("/$it") }
            ?: lookup.keys.firstOrNull { it.substringAfterLast('/') == name }
    }
}
