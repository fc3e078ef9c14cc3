package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.database.entity.BookHighlightEntity

/** What of a highlight list shows on the page, to skip redraws when nothing of it changed. */
object g6_2 {
    /** One key per item: for a highlight its place, kind, look and label state; other items as they are. */
    @JvmStatic
    fun a(items: List<*>): List<Any?> = items.map {
        if (it is BookHighlightEntity) {
            listOf(it.id, it.chapter, it.chapterStart, it.chapterEnd, it.type, it.style, it.color, it.status, it.hasLabel, it.underline)
        } else {
            it
        }
    }
}
