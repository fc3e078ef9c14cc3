package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.database.entity.BookChapterEntity

/** Finds the chapter that an in-book link (an HTML file and an anchor id) points into. */
object i6_2 {
    /**
     * With the HTML of the file: the last chapter of that file whose own anchor comes before the
     * element with id htmlId; the file's first chapter when none does; by path and id (b) when the
     * id is not in the HTML.
     */
    @JvmStatic
    fun a(htmlPath: String, htmlId: String, html: String, chapters: List<BookChapterEntity>): BookChapterEntity? {
        val target = anchorPosition(html, htmlId)
        if (target < 0) return b(htmlPath, htmlId, chapters)
        val inFile = chapters.filter { path(it.chapterUrl) == path(htmlPath) }
        if (inFile.isEmpty()) return null
        var best: BookChapterEntity? = null
        var bestPosition = -1
        for (chapter in inFile) {
            val anchor = chapter.chapterUrl.substringAfter('#', "")
            val position = if (anchor.isEmpty()) 0 else anchorPosition(html, anchor)
            if (position in (bestPosition + 1)..target) {
                best = chapter
                bestPosition = position
            }
        }
        return best ?: inFile.first()
    }

    /** The chapter whose address is htmlPath#htmlId, else the first chapter of htmlPath. */
    @JvmStatic
    fun b(htmlPath: String, htmlId: String, chapters: List<BookChapterEntity>): BookChapterEntity? {
        val file = path(htmlPath)
        if (htmlId.isNotEmpty()) {
            chapters.firstOrNull { path(it.chapterUrl) == file && it.chapterUrl.substringAfter('#', "") == htmlId }
                ?.let { return it }
        }
        return chapters.firstOrNull { path(it.chapterUrl) == file }
    }

    private fun path(url: String): String = url.substringBefore('#').substringAfterLast('/')

    private fun anchorPosition(html: String, id: String): Int =
        Regex("""\b(?:id|name)\s*=\s*["']${Regex.escape(id)}["']""").find(html)?.range?.first ?: -1
}
