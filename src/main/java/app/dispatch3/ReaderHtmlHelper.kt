/*
 * Finds and cuts chapter sections out of raw book HTML, resolves relative paths and fragment hrefs
 * for table-of-contents entries, and caps oversized content. The companion's static helpers scan
 * plain strings rather than a parsed tree: attribute searches find `name=`/`id=` tokens, a
 * backward scan finds the enclosing '<', and an `<a>` check filters `name` matches.
 * `findAnchorIndex` combines these, and `extractSection` uses it to slice between two anchors
 * before `truncateHtml` caps the result. Instances also route media data sources by `kind`. A
 * lazily created shared instance is kept in the companion.
 */
package app.dispatch3

import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.view.View
import java.util.Objects
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import image.CacheKeyUpdater
import com.galletia.zsread.modules.book.manager.book.TocStop
import com.galletia.zsread.modules.book.model.TipStyle
import com.galletia.zsread.modules.book.wrap.call.IMenuCallback
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

/**
 * 阅读HTML工具
 */

class ReaderHtmlHelper(@JvmField val kind: Int) : CacheKeyUpdater, IMenuCallback {

    /**
     * Ignores `owner` and keeps only `kind`.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    companion object {
        @JvmField
        var instance: ReaderHtmlHelper? = null
        @JvmField
        var defaultInstance: ReaderHtmlHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ReaderHtmlHelper? {
            // Runs under the companion's lock, so concurrent first calls build one instance, with
            // kind 0; `defaultInstance` is not set here.
            if (instance == null) {
                instance = ReaderHtmlHelper(0)
            }
            return instance
        }

        /**
         * html 解析出的 body 没有文本而原 body 有文本时，保留原 body；否则使用解析结果。
         */
        @JvmStatic
        fun resolveBodyElement(body: Element, html: String): Element {
            // A blank `html` returns the original body without parsing anything.
            if (html.isBlank()) return body
            val fallback = Jsoup.parse(html).body()
            val fallbackText = fallback.text()
            // Example: the parsed body has no text and the original body reads "Chapter 1", so the
            // original is kept. If both are blank, the parsed body is returned.
            if (fallbackText.isBlank() && !body.text().isBlank()) {
                return body
            }
            return fallback
        }

        // Returns one href per TOC entry, in the same order. Entries with a negative spine index
        // or anchor offset pass through unchanged. The method tracks the last accepted position as
        // (spine, offset). An entry that lies before that position is replaced by the
        // fragment-less href of the first later valid entry past the position, and the tracked
        // position moves to that entry's spine at offset 0. Example: (1,0) "c1", (2,300) "c2#x",
        // (2,100) "c2#y", (3,50) "c3#z" yields "c1", "c2#x", "c3", "c3#z".
        @JvmStatic
        fun fixAnchorHrefs(tocList: ArrayList<TocStop>): ArrayList<String> {
            val result = ArrayList<String>(tocList.size)
            var lastSpineIndex = -1
            var lastAnchorOffset = -1
            // `hasMonotonic` stays false until the first valid entry, so that entry is never
            // treated as going backward.
            var hasMonotonic = false

            for ((index, tocEntry) in tocList.withIndex()) {
                val spineIndex = tocEntry.spineIndex
                val anchorOffset = tocEntry.anchorOffset
                val hasValidIndex = spineIndex >= 0 && anchorOffset >= 0
                val href = tocEntry.href

                if (!hasValidIndex) {
                    result.add(href)
                    continue
                }

                val isNonMonotonic = if (!hasMonotonic) {
                    false
                } else {
                    // Example: after (2,500), the entry (2,100) goes backward, while (2,500)
                    // itself and (3,0) do not.
                    spineIndex < lastSpineIndex || (spineIndex == lastSpineIndex && anchorOffset < lastAnchorOffset)
                }

                val adjustedHref = if (isNonMonotonic) {
                    var nextTocEntry: TocStop? = null
                    for (j in (index + 1)..tocList.lastIndex) {
                        val nextEntry = tocList[j]
                        if (nextEntry.spineIndex >= 0 && nextEntry.anchorOffset >= 0) {
                            if (nextEntry.spineIndex > lastSpineIndex ||
                                (nextEntry.spineIndex == lastSpineIndex && nextEntry.anchorOffset > lastAnchorOffset)
                            ) {
                                nextTocEntry = nextEntry
                                break
                            }
                        }
                    }

                    // When the found entry is in the same spine as the tracked position and that
                    // position's offset is 0, no substitution is made and the entry keeps its own
                    // href.
                    if (nextTocEntry != null &&
                        lastSpineIndex == nextTocEntry.spineIndex &&
                        lastAnchorOffset == 0
                    ) {
                        nextTocEntry = null
                    }

                    // A backward entry that keeps its own href leaves the tracked position
                    // unchanged.
                    if (nextTocEntry == null) {
                        href
                    } else {
                        lastSpineIndex = nextTocEntry.spineIndex
                        lastAnchorOffset = 0
                        nextTocEntry.href.substringBefore('#')
                    }
                } else {
                    hasMonotonic = true
                    lastSpineIndex = spineIndex
                    lastAnchorOffset = anchorOffset
                    href
                }

                result.add(adjustedHref)
            }

            return result
        }

        @JvmStatic
        fun resolveRelativePath(rootPath: String, relativePath: String): String {
            // Absolute URLs (any "://") and data URIs are returned untouched.
            when {
                relativePath.contains("://") ||
                        relativePath.startsWith("data:") -> return relativePath
            }

            // Only one leading '/' is removed, so root-absolute hrefs are still resolved against
            // the root's directory.
            val cleanedHref = relativePath.removePrefix("/")
            // The directory is rootPath up to its last '/'; with no '/', the directory is
            // empty. Example: root "OEBPS/text/ch1.html" and href "../img/a.png" resolve to
            // "OEBPS/img/a.png".
            val cleanedRoot = rootPath.substringBeforeLast('/', "")

            // With no directory, the href is returned without normalizing "." or "..".
            if (cleanedRoot.isEmpty()) {
                return cleanedHref
            }

            val baseUrl = "file:///$cleanedRoot/"
            val resolvedPath = URI.create(baseUrl).resolve(cleanedHref).path ?: ""
            return resolvedPath.removePrefix("/")
        }


        /** 优先使用显式 fragment；否则，当新旧 href 指向同一文档时，使用旧 href 的 fragment。 */
        @JvmStatic
        fun resolveFragmentHref(
            simpleNewHref: String?,
            simpleOldHref: String?,
            newFragment: String?
        ): String? = when {
            // A blank but non-null `newFragment` falls through. Example: new "c2.html", old
            // "c2.html#sec%201", fragment null gives "sec 1".
            !newFragment.isNullOrBlank() -> newFragment
            simpleNewHref == null -> null
            simpleOldHref != null &&
                simpleNewHref.substringBefore('#') == simpleOldHref.substringBefore('#') -> decodeFragment(simpleOldHref)

            else -> null
        }

        // A non-blank `newFragment` wins; otherwise the decoded text after '#' in `simpleNewHref`
        // is used, or null when there is none.
        @JvmStatic
        fun fallbackFragment(simpleNewHref: String?, newFragment: String?): String? =
            newFragment?.takeIf {
                !it.isBlank()
            } ?: decodeFragment(simpleNewHref)

        // Scans backward starting at `idx - 1`, down to index 0. It returns the first '<' if no
        // '>' comes before it, so `idx` lies inside an open tag; otherwise it returns -1.
        @JvmStatic
        fun findTagStart(idx: Int, content: String): Int {
            var i = idx
            while (i > 0) {
                i--
                val c = content[i]
                if (c == '<') return i
                if (c == '>') return -1
            }
            return -1
        }

        @JvmStatic
        fun sliceBetweenAnchors(
            currentHref: String,
            nextHref: String,
            allHrefs: List<String>
        ): List<String> {
            // `substringBefore` with the whole string as its fallback gives the part before '#',
            // or the entire href when it has none.
            val currentFragment = currentHref.substringBefore("#", currentHref)
            val nextFragment = nextHref.substringBefore("#", nextHref)
            if (currentFragment.isBlank()) return emptyList()
            // Returns `allHrefs` from the first item equal to the current document, up to but
            // excluding the next document, or to the end when next is blank. Example: `allHrefs`
            // [a, b, c, d], current "b#x", next "d#y" gives [b, c]. If current is absent from
            // `allHrefs`, the list is empty.
            if (nextFragment.isBlank() || currentFragment != nextFragment) {
                var started = false
                val result = ArrayList<String>()

                for (hrefItem in allHrefs) {
                    if (!started) {
                        if (hrefItem == currentFragment) {
                            result += hrefItem
                            started = true
                        }
                        continue
                    }
                    if (nextFragment.isNotBlank() && hrefItem == nextFragment) {
                        break
                    }
                    result += hrefItem
                }
                return result
            }
            // When both hrefs name the same document, only that document is returned.
            return listOf(currentFragment)
        }

        @JvmStatic
        fun truncateHtml(content: String): String {
            // Content of at most 1048576 (1024 × 1024) chars is returned as is.
            if (content.length <= 1048576) {
                return content
            }
            // `minEnd` is 8192 chars below the limit. The cut lands just after the last '>' at or
            // before index 1048575 only if that '>' is at or after `minEnd`; otherwise the cut is
            // made at 1048576. Example: a last '>' at 1045000 gives length 1045001.
            val minEnd = 1040384
            val lastTagEnd = content.lastIndexOf('>', 1048575)
            val preferredEnd = if (lastTagEnd >= minEnd) lastTagEnd + 1 else 1048576
            val safeEnd = preferredEnd.coerceIn(1, content.length)
            return content.substring(0, safeEnd)
        }

        @JvmStatic
        fun findNameAttrIndex(startIndex: Int, content: String): Int {
            var idx = startIndex
            while (idx < content.length) {
                val attrIndex = indexOfAttribute(idx, content, "name")
                if (attrIndex < 0) return -1
                val tagStart = findTagStart(attrIndex, content)
                if (tagStart >= 0 && isAnchorTagAt(tagStart, content)) {
                    return attrIndex
                }
                idx = attrIndex + 1
            }
            return -1
        }

        @JvmStatic
        fun indexOfAttribute(startIndex: Int, content: String, attr: String): Int {
            var idx = startIndex
            while (idx < content.length) {
                val attrIndex = content.indexOf(attr, idx, true)
                if (attrIndex < 0) return -1
                if (!isTokenBoundary(attrIndex, attr.length, content)) {
                    idx = attrIndex + 1
                    continue
                }
                var pos = attrIndex + attr.length
                while (pos < content.length && content[pos].isWhitespace()) {
                    pos++
                }
                if (pos < content.length && content[pos] == '=') {
                    return attrIndex
                }
                idx = attrIndex + 1
            }
            return -1
        }

        @JvmStatic
        fun decodeFragment(fragment: String?): String? {
            // Null, blank, or no text after the first '#' gives null.
            if (fragment.isNullOrBlank()) return null
            val encoded = fragment.substringAfter('#', "")
            if (encoded.isBlank()) return null
            // `URLDecoder` also turns '+' into a space. Malformed escapes such as "%zz" fall back
            // to the raw fragment.
            return runCatching { URLDecoder.decode(encoded, "UTF-8") }.getOrDefault(encoded)
        }

        @JvmStatic
        fun truncateBeforeHead(content: String): String {
            // Keeps everything through "</head>" (7 chars). Without it, the whole content is the
            // candidate. Either way the result is capped at 256 × 1024 chars.
            val headIndex = content.indexOf("</head>", ignoreCase = true)
            val endIndex = if (headIndex >= 0) {
                headIndex + 7
            } else {
                content.length
            }
            return content.substring(0, min(endIndex, min(256 * 1024, content.length)))
        }

        @JvmStatic
        fun indexOfAttributeValue(
            startIndex: Int,
            content: String,
            attr: String,
            value: String
        ): Int {
            var idx = startIndex
            while (idx < content.length) {
                val attrIndex = content.indexOf(attr, idx, true)
                if (attrIndex < 0) return -1
                if (!isTokenBoundary(attrIndex, attr.length, content)) {
                    idx = attrIndex + 1
                    continue
                }
                var pos = attrIndex + attr.length
                while (pos < content.length && content[pos].isWhitespace()) {
                    pos++
                }
                if (pos >= content.length || content[pos] != '=') {
                    idx = attrIndex + 1
                    continue
                }
                pos++
                while (pos < content.length && content[pos].isWhitespace()) {
                    pos++
                }
                // An '=' with nothing after it ends the whole search with -1.
                if (pos >= content.length) return -1
                val quote = content[pos]
                if (quote == '"' || quote == '\'') {
                    pos++
                    val endQuote = content.indexOf(quote, pos)
                    if (endQuote == pos + value.length &&
                        content.regionMatches(pos, value, 0, value.length, false)
                    ) {
                        return attrIndex
                    }
                    idx = attrIndex + 1
                    continue
                }

                var end = pos
                while (end < content.length) {
                    val c = content[end]
                    if (c.isWhitespace() || c == '>' || c == '/') {
                        break
                    }
                    end++
                }
                if (end - pos == value.length &&
                    content.regionMatches(pos, value, 0, value.length, false)
                ) {
                    return attrIndex
                }
                idx = attrIndex + 1
            }
            return -1
        }

        @JvmStatic
        fun findAnchorIndex(startIndex: Int, content: String, anchor: String): Int? {
            if (anchor.isEmpty()) return null
            var idx = startIndex
            while (idx < content.length) {
                val idIndex = indexOfAttributeValue(idx, content, "id", anchor)
                var nameIndex = -1
                var nameIdx = idx
                while (nameIdx < content.length) {
                    val found = indexOfAttributeValue(nameIdx, content, "name", anchor)
                    if (found < 0) break
                    val tagStart = findTagStart(found, content)
                    if (tagStart >= 0 && isAnchorTagAt(tagStart, content)) {
                        nameIndex = found
                        break
                    }
                    nameIdx = found + 1
                }

                val attrIndex = when {
                    idIndex < 0 -> nameIndex
                    nameIndex < 0 -> idIndex
                    else -> min(idIndex, nameIndex)
                }
                if (attrIndex < 0) return null
                val tagStart = findTagStart(attrIndex, content)
                // A match outside any tag, such as in text, is skipped and the search resumes just
                // past it.
                if (tagStart >= 0) {
                    return tagStart
                }
                idx = attrIndex + 1
            }
            return null
        }

        @JvmStatic
        fun isAnchorTagAt(index: Int, content: String): Boolean {
            var i = index + 1
            while (i < content.length && content[i].isWhitespace()) {
                i++
            }
            if (i >= content.length) return false
            if (!content.regionMatches(i, "a", 0, 1, true)) {
                return false
            }
            val nextIndex = i + 1
            if (nextIndex >= content.length) {
                return true
            }
            return !content[nextIndex].isLetterOrDigit()
        }

        @JvmStatic
        fun isTokenBoundary(index: Int, length: Int, content: String): Boolean {
            if (index > 0) {
                val prev = content[index - 1]
                if (prev.isLetterOrDigit() || prev == '-' || prev == '_' || prev == '.') {
                    return false
                }
            }
            val nextIndex = index + length
            if (nextIndex < content.length) {
                val next = content[nextIndex]
                if (next.isLetterOrDigit() || next == '-' || next == '_' || next == ':') {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun resolveHrefList(
            currentHref: String,
            nextHref: String,
            hrefList: List<String>,
            allHrefs: List<String>
        ): List<String> {
            // When the current document appears among `hrefList` (fragments stripped), a non-empty
            // slice from `allHrefs` replaces the list; otherwise `hrefList` is returned unchanged.
            if (hrefList.isEmpty()) return emptyList()
            val currentFragment = currentHref.substringBefore("#", currentHref)
            if (!currentFragment.isBlank()) {
                val normalized = hrefList.map { it.substringBefore("#") }
                if (currentFragment in normalized) {
                    val sliced = sliceBetweenAnchors(currentHref, nextHref, allHrefs)
                    if (sliced.isNotEmpty()) {
                        return sliced
                    }
                }
            }
            return hrefList
        }

        @JvmStatic
        fun splitSemicolonList(value: String?): List<String> =
            value
                ?.split(";")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?: emptyList()
    }

    fun a(i: Int): Int {
        return i
    }

    /**
     * Leaves the digest untouched, so nothing is added to the cache key.
     */
    override fun updateDiskCacheKey(bytes: ByteArray, value: Any?, digest: MessageDigest) {

    }

    @Throws(IOException::class)
    fun g(extractor: MediaExtractor, source: Any?) {
        when (kind) {
            27 -> {
                val descriptor = source as AssetFileDescriptor
                extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }

            else -> extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    fun h(value: Any?): String {
        // Both branches are the same: `value` must be an `Int`, and the second argument is "0" for
        // values below 10, negatives included, and "" otherwise.
        return when (kind) {
            4 -> {
                val intValue = value as Int
                I_2.f(intValue, if (intValue < 10) "0" else "")
            }

            else -> {
                val intValue = value as Int
                I_2.f(intValue, if (intValue < 10) "0" else "")
            }
        }
    }

    fun j(retriever: MediaMetadataRetriever, source: Any?) {
        // Same descriptor dispatch as `g`, applied to a metadata retriever.
        when (kind) {
            27 -> {
                val descriptor = source as AssetFileDescriptor
                retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }

            else -> retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun isNightMode(): Boolean {
        TODO("Not yet implemented")
    }

    override fun onShowStatus(visible: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onTabClick(tabView: View, position: Int) {
        TODO("Not yet implemented")
    }

    override fun openBookSearch(keyword: String?) {
        TODO("Not yet implemented")
    }

    override fun restoreSettingDialog() {
        TODO("Not yet implemented")
    }

    override fun onBottomDialogCover(cover: Boolean) {

    }

    /**
     * 提取章节
     */
    fun extractSection(
        content: String,
        anchorStart: String?,
        anchorEnd: String?
    ): String {
        // With both anchors null or blank, the whole content is only capped.
        if (!anchorStart.isNullOrBlank() || !anchorEnd.isNullOrBlank()) {
            val startIndex = anchorStart
                ?.takeIf { it.isNotBlank() }
                ?.let { startAnchor -> findAnchorIndex(0, content, startAnchor) }

            // A start anchor that is given but not found returns the whole capped content rather
            // than a guess.
            if (!anchorStart.isNullOrBlank() && startIndex == null) {
                return truncateHtml(content)
            }

            // An end anchor equal to the start anchor is ignored. The end search starts at the
            // start tag, so the end tag found is never before it.
            val endIndex = anchorEnd
                ?.takeIf { it.isNotBlank() && it != anchorStart }
                ?.let { endAnchor -> findAnchorIndex(startIndex ?: 0, content, endAnchor) }

            if (startIndex == null && endIndex == null) {
                return truncateHtml(content)
            }

            // Example: `<h2 id="c1">` at 100 and `<h2 id="c2">` at 5000 give `substring(100,
            // 5000)`, which includes the start tag and excludes the end tag. A missing end runs to
            // the end of the content.
            val from = startIndex ?: 0
            val to = endIndex ?: content.length
            // `to == from` occurs when both anchors sit on the same tag; the whole content is then
            // returned.
            if (to <= from) return truncateHtml(content)
            val slice = content.substring(from, to)
            return truncateHtml(slice)
        }
        return truncateHtml(content)
    }

    override fun switchMarkStatus() {
        TODO("Not yet implemented")
    }
}
