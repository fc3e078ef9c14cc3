/*
 * Turns a book chapter into styled reader text and keeps rendered results in two caches, one in
 * memory and one as JSON files on disk. obtainChapterContent loads the chapter HTML and builds an
 * MD5 cache key from the book id, the HTML, the render path and a table-of-contents flag. Holding
 * a lock for that key, it calls loadSpannedContent, which tries the SpannedLruCache, then the JSON
 * file in the data directory, and renders only if both miss. Cached and freshly rendered
 * Spannables pass through syncSpans, which reruns applyTextStyleSpans when the object is not the
 * cached one or the reader settings changed, and records the settings in spanTokens.
 * defaultTypefaces is shared state that lets font spans fall back to the typeface each FontFamily
 * had before it was first overwritten.
 */
package com.galletia.zsread.modules.book.manager

import android.graphics.Typeface
import android.os.SystemClock
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AlignmentSpan
import android.text.style.ReplacementSpan
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.E4_2
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.u5_2
import com.google.android.gms.internal.mlkit_language_id_common.x_2
import com.google.android.gms.internal.mlkit_language_id_common.z_2
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.cache.SpannableCache
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.utils.GsonProvider
import app.ui2.ChineseConverter
import lru.SpannedLruCache
import app.reader.span.ReadCompleteSpan
import app.reader.span.VisibleRectSpan
import app.reader.model.ChapterContent
import model.ChapterText
import paragraph.ReadGuideHolder
import readmode.PublisherFontMode
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import net.nightwhistler.htmlspanner.FontFamily
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.handlers.TocMarkers
import net.nightwhistler.htmlspanner.spans.FontFamilySpan
import net.nightwhistler.htmlspanner.spans.NoTextIndentSpan
import net.nightwhistler.htmlspanner.spans.TextIndentSpan
import org.jsoup.Jsoup

object BookContentManager {
    @JvmField val initLazy = lazy(ReaderDependencyFactory(26))
    private val cacheLazy = lazy(ReaderDependencyFactory(27))
    /**
     * Casts the lazily built value on every access, so the first read also creates the cache.
     */
    val cache: SpannedLruCache get() = cacheLazy.value as SpannedLruCache
    /**
     * Maps a cache key to the settings string last used to style that key's Spannable; syncSpans
     * compares against it, and loadSpannedContent drops the entry whenever it discards the memory
     * copy.
     */
    val spanTokens = ConcurrentHashMap<String, String>()
    /**
     * One monitor object per cache key, created on first use, so concurrent loads of the same
     * chapter run one after another while different chapters do not block each other.
     */
    private val locks = ConcurrentHashMap<String, Any>()


    suspend fun obtainCurrentChapterContent(
        book: BookEntity,
        chapter: BookChapterEntity,
        htmlSpanner: HtmlSpanner
    ): ChapterContent {
        // The last entry of ReadPositionManager.chapters is taken as the chapter on screen; an
        // empty list makes the left side of the comparison null.
        val currentChapter =
            ReadPositionManager.chapters.lastOrNull()
        val isCurrent = currentChapter?.chapterNo == chapter.chapterNo
        return obtainChapterContent(book, chapter, htmlSpanner, isCurrent)
    }

    /**
     * 用 [HtmlSpanner] 渲染 html：渲染期间按 [isToc] 临时切换 documentIsToc，结束后恢复。
     * fromHtml 返回 null 时返回原 html。
     */
    private fun toSpannedWithHtmlSpanner(
        html: String,
        cssPaths: LinkedHashSet<String>,
        spanner: HtmlSpanner,
        isToc: Boolean
    ): CharSequence {
        // The spanner is passed in by callers, so its previous flag is saved here and restored in
        // finally, even when fromHtml throws.
        val prev = spanner.isDocumentIsToc()
        spanner.setDocumentIsToc(isToc)
        return try {
            // A null render falls back to the raw html String, which is not Spannable, so
            // loadSpannedContent neither decorates nor caches that result.
            val spanned: CharSequence = (if (cssPaths.isEmpty()) spanner.fromHtml(html) else spanner.fromHtml(
                html,
                cssPaths
            )) ?: html
            x_2.a(spanned, "htmlspanner")
            spanned
        } finally {
            spanner.setDocumentIsToc(prev)
        }
    }

    /**
     * Example: maxLength 12 with a 40-character key gives the first 12 characters followed by
     * "...(40)"; null or blank text gives "".
     */
    private fun abbreviateForLog(maxLength: Int, text: String?): String {
        if (text.isNullOrBlank()) return ""
        return if (text.length > maxLength) {
            text.take(maxLength) + "...(${text.length})"
        } else {
            text
        }
    }
    /**
     * 加载章节到 [content]。缓存命中分路：
     * - **内存命中**：磁盘缓存文件存在时直接复用 [Spannable]；文件不存在则丢弃内存缓存
     * - **磁盘命中**：反序列化 [SpannableCache] 得到 Spannable，并放入内存缓存
     * - **miss**：HTML 用 jsoup 渲染器或 [HtmlSpanner] 渲染，写入内存与磁盘缓存；纯文本直接包装
     */
    private fun loadSpannedContent(
        key: String,
        content: ChapterContent,
        htmlSpanner: HtmlSpanner,
        isCurrent: Boolean,
        isTocDocument: Boolean,
    ) {
        // The directory must exist before the cache file path is checked or written.
        FileUtils.createOrExistsDir(StoragePaths.dataDirLazy.value)
        val cacheFile = File(
            StoragePaths.dataDirLazy.value, "$key.json"
        )
        // Existence is checked once, and the memory copy is used only while this file exists, so
        // deleting the file also invalidates the in-memory entry.
        val cacheExists = FileUtils.isFileExists(cacheFile)
        (cache.get(key) as Spannable?)?.also {
            if (cacheExists) {
                // Restyles only if the stored settings string differs, because this object is the
                // one already held in the cache.
                syncSpans(key, it, "memory")
                content.text = it
                return
            }
            // The token is dropped together with the entry, so whatever Spannable is cached next
            // under this key gets restyled.
            cache.remove(key)
            spanTokens.remove(key)
        }

        if (cacheExists) {
            val diskSpanned = run readDisk@{
                // An empty file counts as a miss; any exception while reading or parsing is
                // caught, and the result is null.
                if (!FileUtils.isFileExists(cacheFile) || cacheFile.length() == 0L) return@readDisk null
                runCatching {
                    val json = InputStreamReader(FileInputStream(cacheFile), StandardCharsets.UTF_8)
                        .use { it.readText() }
                    val spannableCache = GsonProvider.gson.fromJson(json, SpannableCache::class.java)
                        ?: return@readDisk null
                    E4_2.a(spannableCache, key)
                }.onFailure { n0_2.error("", it) }.getOrNull()
            }
            diskSpanned?.also {
                // syncSpans runs before cache.put, so the cached object is not yet the same as
                // this one and the spans are always restyled.
                syncSpans(key, it, "disk")
                cache.put(key, it)
                content.text = it
                return
            }
            // A file that could not be read is deleted, so the chapter is rendered fresh and
            // written again instead of failing on every load.
            FileUtils.delete(cacheFile)
        }

        // Content that ChineseConverter.isHtmlTag accepts takes the HTML render-and-cache path;
        // anything else is wrapped as plain text.
        val result: CharSequence = when {
            ChineseConverter.isHtmlTag(content.htmlContent) -> {
                val cssPaths = content.chapter.getCSSPaths()
                val html = content.htmlContent
                val renderer = HtmlSpannableRenderer(htmlSpanner, isTocDocument)
                // When u5_2.a is true, the renderer built from HtmlSpannableRenderer runs first,
                // and toSpannedWithHtmlSpanner is used only when it throws; otherwise HtmlSpanner
                // is used directly.
                val spanned: CharSequence = if (u5_2.a) {
                    // jsoup 渲染，异常时回退 HtmlSpanner
                    val cssContents = cssPaths.associateWith { css ->
                        HtmlSpanner.getProvider().getCssContent(css) ?: ""
                    }
                    // Throwable is caught, so errors as well as exceptions fall back to
                    // HtmlSpanner.
                    try {
                        renderer.invoke(
                            html,
                            cssContents,
                            cssPaths,
                        ).also { x_2.a(it, "jsoup") }
                    } catch (t: Throwable) {
                        m4.c("ReaderHtml", "toSpanned failed, fallback HtmlSpanner", t)
                        toSpannedWithHtmlSpanner(html, cssPaths, htmlSpanner, isTocDocument)
                    }
                } else {
                    toSpannedWithHtmlSpanner(html, cssPaths, htmlSpanner, isTocDocument)
                }
                // Example: rendered text of length 100 gets VisibleRectSpan on [100,101) and
                // ReadCompleteSpan on [101,102), ending at length 102; other CharSequence types
                // are left without the markers.
                if (isCurrent && spanned is SpannableStringBuilder) {
                    val textLen = spanned.length
                    spanned.append('\u25a8')
                    spanned.setSpan(
                        VisibleRectSpan(),
                        textLen, spanned.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val textLen1 = spanned.length
                    spanned.append('\ufff9')
                    spanned.setSpan(
                        ReadCompleteSpan(),
                        textLen1, spanned.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Only Spannable results are styled and cached; syncSpans runs before cache.put,
                // so a fresh render is always restyled.
                if (spanned is Spannable) {
                    syncSpans(key, spanned, "fresh")
                    cache.put(key, spanned)
                    val spannableCache = SpannableString.valueOf(spanned)
                    FileUtils.createOrExistsDir(StoragePaths.dataDirLazy.value)
                    val cacheFile = File(
                        StoragePaths.dataDirLazy.value, "$key.json"
                    )
                    // 先写临时文件再替换，避免读到写了一半的缓存
                    runCatching {
                        FileUtils.createOrExistsDir(cacheFile.parent)
                        val bookCache = E4_2.b(key, spannableCache)
                        val str = GsonProvider.gson.toJson(bookCache)
                        val tempFile = File(cacheFile.parent, cacheFile.name + ".tmp")
                        tempFile.writeText(str, StandardCharsets.UTF_8)
                        if (cacheFile.exists() && !cacheFile.delete()) {
                            tempFile.delete()
                            return@runCatching
                        }
                        if (!tempFile.renameTo(cacheFile)) {
                            tempFile.copyTo(cacheFile)
                            tempFile.delete()
                        }
                    }.onFailure { n0_2.error("", it) }
                }
                spanned
            }

            else -> {
                // Plain text is not put in either cache, so it is styled directly on every load
                // and its spanTokens entry is never set.
                val cooked = content.htmlContent
                val ssb = SpannableStringBuilder(cooked)
                // 和上面 HTML 分支对称：当前章节的纯文本也在末尾追加 VisibleRectSpan 与 ReadCompleteSpan 占位符
                ssb.apply {
                    if (isCurrent) {
                        val textLen = length
                        append('\u25a8')
                        setSpan(
                            VisibleRectSpan(),
                            textLen, length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val textLen1 = length
                        append('\ufff9')
                        setSpan(
                            ReadCompleteSpan(),
                            textLen1, length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                applyTextStyleSpans(ssb)
                ssb
            }
        }
        content.text = result
    }

    /**
     * FontFamily 首次被改写前的默认字体，用于在未匹配到字体时恢复。
     */
    private val defaultTypefaces = IdentityHashMap<FontFamily, Typeface?>()

    /**
     * Fields are joined with a control character. The key includes the identity hash of the loaded
     * typeface, so a new Typeface object for the same font path also forces a restyle. Example: a
     * cached object with unchanged settings that took 3 ms returns without calling m4.g.
     */
    private fun syncSpans(key: String, spanned: Spannable, source: String) {
        val cost = SystemClock.uptimeMillis()
        val configRuntimeKey = buildString {
            append(ZSReadConfig.paragraphIndent).append('\u0001')
            append(ZSReadConfig.textFont).append('\u0001')
            append(ZSReadConfig.replacePublisherFont == PublisherFontMode.Open.value).append('\u0001')
            append(System.identityHashCode(ReadLayoutConfig.loadTypeface(ZSReadConfig.textFont))).append('\u0001')
            append(ReadLayoutConfig.textPaint.textSize).append('\u0001')
            append(ZSReadConfig.letterSpacing)
        }
        val synced = when {
            // Restyles when the object is not the cached instance for this key or the settings
            // string changed; the token is stored only after styling succeeds.
            cache.get(key) !== spanned || spanTokens[key] != configRuntimeKey -> {
                applyTextStyleSpans(
                    spanned
                ); spanTokens[key] = configRuntimeKey; true
            }

            else -> {
                false
            }
        }
        val duration = SystemClock.uptimeMillis() - cost
        if (!synced && duration <= 50L) return
        m4.g(
            "ZSReadPerf",
            "BookContent span sync source=$source synced=$synced cost=${duration}ms spanLen=${spanned.length} key=${abbreviateForLog(12, key)}"
        )
    }

    private fun applyTextStyleSpans(spanned: Spannable) {
        // An empty paragraphIndent setting turns off indents entirely: no missing indents are
        // added, and every TextIndentSpan gets a first-line indent of 0.
        val isExgLineGap = TextUtils.isEmpty(ZSReadConfig.paragraphIndent)
        val replacementKeys = z_2.b(
            spanned,
            spanned.getSpans(0, spanned.length, ReplacementSpan::class.java),
            null
        )
        val noTextIndentKeys = z_2.b(
            spanned,
            spanned.getSpans(0, spanned.length, NoTextIndentSpan::class.java),
            null
        )
        val centeredKeys = z_2.b(
            spanned,
            spanned.getSpans(0, spanned.length, AlignmentSpan::class.java)
                .filter { it.getAlignment() == Layout.Alignment.ALIGN_CENTER }.toTypedArray(),
            null
        )
        // The three key sets from z_2.b feed ReadGuideHolder, whose shouldSkipIndent decides for
        // each paragraph start whether its indent is suppressed.
        val guideHolder = ReadGuideHolder(
            replacementKeys = replacementKeys,
            noTextIndentKeys = noTextIndentKeys,
            centeredKeys = centeredKeys,
        )
        // Starts are captured once here so the loop below can consult guideHolder without looking
        // each span up again.
        var textIndentSpans = spanned.getSpans(
            0, spanned.length, TextIndentSpan::class.java
        ) ?: emptyArray()
        var textIndentStarts = IntArray(textIndentSpans.size) { index ->
            spanned.getSpanStart(
                textIndentSpans[index]
            )
        }
        if (!isExgLineGap) {
            val indentKeys = z_2.b(
                spanned, textIndentSpans, textIndentStarts
            )
            // New indents are two em wide; a width of zero or less skips the repair pass.
            val indent = HtmlSpanner.getEmIndent(2f).toInt()
            var repaired = false
            if (indent > 0) {
                // 给缺少首行缩进的段落补 TextIndentSpan
                var index = 0
                // Example "A\n\nB": index 0 starts a paragraph and gets a span on [0,1); the scan
                // moves to the newline at 1, then index 2 follows a newline, the blank line is
                // skipped to 3, and 'B' gets [3,4).
                while (index < spanned.length) {
                    val isParagraphStart = index == 0 || spanned[index - 1] == '\n'
                    if (!isParagraphStart) {
                        index++
                        continue
                    }
                    while (index < spanned.length && spanned[index] == '\n') index++
                    if (index >= spanned.length) break
                    // Paragraphs that guideHolder excludes are skipped to their line end without
                    // adding a span.
                    if (guideHolder.shouldSkipIndent(
                            spanned, index
                        )
                    ) {
                        while (index < spanned.length && spanned[index] != '\n') index++
                        continue
                    }
                    // A span is added only where z_2.c finds no existing indent key at this
                    // position, so running this again on the same text adds no duplicates.
                    if (!z_2.c(indentKeys, index)) {
                        spanned.setSpan(
                            TextIndentSpan(indent, 0, 2f),
                            index,
                            minOf(index + 1, spanned.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        repaired = true
                    }
                    while (index < spanned.length && spanned[index] != '\n') index++
                }
            }
            // Spans are read again so that spans added above also get their first-line width set
            // in the loop below.
            if (repaired) {
                textIndentSpans = spanned.getSpans(
                    0, spanned.length, TextIndentSpan::class.java
                ) ?: emptyArray()
                textIndentStarts = IntArray(textIndentSpans.size) { index ->
                    spanned.getSpanStart(
                        textIndentSpans[index]
                    )
                }
            }
        }
        // Each span gets its width from its own source value, and spans added above carry 2f, so
        // the width follows the current text size on every restyle.
        for (i in textIndentSpans.indices) {
            textIndentSpans[i].setFirst(
                if (isExgLineGap || guideHolder.shouldSkipIndent(
                        spanned, textIndentStarts[i]
                    )
                ) {
                    0
                } else {
                    HtmlSpanner.getEmIndent(textIndentSpans[i].source).toInt()
                }
            )
        }

        val fontFamilySpans = spanned.getSpans(
            0, spanned.length, FontFamilySpan::class.java
        )
        val nameformFont = ReadLayoutConfig.loadTypeface(
            ZSReadConfig.textFont
        )
        val indentName = ZSReadConfig.textFont
        fontFamilySpans.forEach { span ->
            val name = span.fontFamily.name
            val isMain = span.isMainType
            val isFontOpen = ZSReadConfig.replacePublisherFont == PublisherFontMode.Open.value
            // Case order matters. Main spans use the reader font, and monospace gets null so it
            // falls back. With no reader font set, only a publisher .ttf/.otf file that exists is
            // loaded. Generic family names, or publisher-font replacement switched on, use the
            // reader font. Otherwise a publisher file that exists is loaded, or null is used.
            val other = when {
                isMain -> nameformFont
                name.equals(
                    "monospace",
                    ignoreCase = true
                ) -> null

                indentName.isEmpty() -> {
                    when {
                        // 出版方字体文件（.ttf / .otf）且文件存在 → 加载使用。
                        else -> name.lowercase().let {
                            if (it.endsWith(".ttf") || it.endsWith(
                                    ".otf"
                                )
                            ) {
                                if (File(name).isFile) {
                                    ReadLayoutConfig.loadTypeface(
                                        name
                                    )
                                } else null
                            } else null
                        }
                    }
                }

                name.equals(
                    "default",
                    ignoreCase = true
                ) || name.equals(
                    "serif",
                    ignoreCase = true
                ) || name.equals("sans-serif", ignoreCase = true) -> {
                    nameformFont
                }

                isFontOpen -> {
                    nameformFont
                }

                else -> {
                    // 出版方字体文件（.ttf / .otf）且文件存在 → 加载使用。
                    name.lowercase().let {
                        if (it.endsWith(".ttf") || it.endsWith(".otf")) {
                            if (File(name).isFile) {
                                ReadLayoutConfig.loadTypeface(
                                    name
                                )
                            } else null
                        } else null
                    }
                }
            }
            // The original typeface is recorded only on the first visit, so a null choice later
            // restores the publisher default rather than a typeface set by an earlier pass; the
            // lock covers spans of chapters styled on different threads.
            synchronized(defaultTypefaces) {
                span.fontFamily.apply {
                    if (!defaultTypefaces.containsKey(this)) {
                        defaultTypefaces[this] = defaultTypeface
                    }
                    val typeface = other ?: defaultTypefaces[this]
                    setDefaultTypeface(typeface)
                }
            }
        }
        // FontSwitch 诊断：统计非主字体 span，以及其中未切换到当前字体的数量
        val other = fontFamilySpans.filterNot { it.isMainType }
        val names = other.groupingBy { it.fontFamily.name }.eachCount().entries
            .joinToString { "${it.key}=${it.value}" }
        var sample = ""
        val firstOther = other.firstOrNull()
        firstOther?.let {
            var s = spanned.getSpanStart(it)
            if (s < 0) s = 0
            var en = spanned.getSpanEnd(it)
            val maxEn = s + 16
            if (en > maxEn) en = maxEn
            if (en > s) {
                sample = spanned.subSequence(s, en).toString().replace('\n', ' ')
            }
        }
        val stuck = other.count { it.fontFamily.defaultTypeface !== nameformFont }
        m4.g(
            "FontSwitch",
            "spans path=$indentName face=${System.identityHashCode(nameformFont)} " +
                    "main=${fontFamilySpans.count { it.isMainType }} " +
                    "other=${other.size} stuck=$stuck names=[$names] sample='$sample'"
        )
    }

    suspend fun obtainChapterContent(
        book: BookEntity,
        chapter: BookChapterEntity,
        htmlSpanner: HtmlSpanner,
        isCurrent: Boolean
    ): ChapterContent {
        val cost = SystemClock.uptimeMillis()
        m4.g(
            "ZSReadPerf",
            "BookContent obtChapterContent start chapter=${chapter.chapterNo}/${chapter.title} url=${abbreviateForLog(160, chapter.chapterUrl)} next=${abbreviateForLog(160, chapter.nextChapterUrl)} bodyLinks=${abbreviateForLog(160, chapter.bodyLinks)} cover=${chapter.isCoverChapter} thread=${Thread.currentThread().name}"
        )
        val htmlCost = SystemClock.uptimeMillis()
        val content = loadChapterHtml(book, chapter)
        val html = content.htmlContent
        val htmlEnd = SystemClock.uptimeMillis()
        m4.g(
            "ZSReadPerf",
            "BookContent html loaded cost=${htmlEnd - htmlCost}ms total=${htmlEnd - cost}ms chapter=${chapter.chapterNo}/${chapter.title} htmlLen=${html.length}"
        )
        // Cover chapters are never treated as contents pages; other chapters are when the title
        // matches TocMarkers or the book's reader reports a contents chapter.
        val isTocDocument = !chapter.isCoverChapter &&
                (TocMarkers.titleIsToc(chapter.title) ||
                        BookManager.getReader(book)?.isTocChapter(chapter) == true)
        // 缓存 key：书籍 id + html + 渲染路径签名，目录文档另加 tocdoc 标记
        val renderSignature = if (u5_2.a) {
            // jsoup 渲染路径
            "jsoup10"
        } else {
            // HtmlSpanner 渲染路径
            "bookcss11"
        }
        // The zero-character separators keep fields from running together. The same HTML in
        // another book, or under the other render path, therefore gives a different key, and
        // changing either signature string stops old cache files from being found.
        val keySource =
            "${book.id}\u0000$html\u0000$renderSignature${if (isTocDocument) "\u0000tocdoc" else ""}"
        val cacheKey = EncryptUtils.encryptMD5ToString(keySource)
        // This lookup happens outside the lock and feeds only the log string, so it can differ
        // from what loadSpannedContent finds.
        val hit = cache.get(cacheKey) != null
        m4.g(
            "ZSReadPerf",
            "BookContent span start chapter=${chapter.chapterNo}/${chapter.title} htmlLen=${html.length} cacheHit=$hit key=${abbreviateForLog(12, cacheKey)}"
        )
        // getOrPut on the ConcurrentHashMap gives concurrent callers for one key the same monitor;
        // the second caller then finds the first caller's cached result.
        synchronized(locks.getOrPut(cacheKey) { Any() }) {
            val spanStart = SystemClock.uptimeMillis()
            if (ZSConfig.isDebug()) {
                val spannedCache = cache
                // callCount is read under the cache's own lock.
                val callCount = synchronized(spannedCache.lock) { spannedCache.callCount }
                n0_2.debug("obtChapterContent. call: $callCount", "BookContentManager")
            }
            loadSpannedContent(cacheKey, content, htmlSpanner, isCurrent, isTocDocument)
            val spanEnd = SystemClock.uptimeMillis()
            m4.g(
                "ZSReadPerf",
                "BookContent span end cost=${spanEnd - spanStart}ms total=${spanEnd - cost}ms chapter=${chapter.chapterNo}/${chapter.title} spanLen=${content.text?.length}"
            )
            if (ZSConfig.isDebug()) {
                val spannedCache = cache
                val callCount = synchronized(spannedCache.lock) { spannedCache.callCount }
                n0_2.debug("obtChapterContent. call end: $callCount", "BookContentManager")
            }
        }
        val end = SystemClock.uptimeMillis()
        m4.g(
            "ZSReadPerf",
            "BookContent obtChapterContent end cost=${end - cost}ms chapter=${chapter.chapterNo}/${chapter.title} htmlLen=${html.length} spanLen=${content.text?.length}"
        )
        return content
    }

    suspend fun loadChapterHtml(
        book: BookEntity,
        chapter: BookChapterEntity
    ): ChapterContent {
        // A cover chapter is given a fixed image tag instead of content from BookManager.
        val html = when {
            chapter.isCoverChapter -> "<img src='cover.jpeg' />"
            else -> BookManager.getChapterContent(book, chapter)
        }
        return ChapterContent(book, chapter, html, "")
    }

    /**
     * Uses the same source as loadChapterHtml, but Jsoup's wholeText turns it into plain text with
     * no styling and no caching.
     */
    suspend fun loadChapterText(
        book: BookEntity,
        chapter: BookChapterEntity
    ): ChapterText {
        val body = when {
            chapter.isCoverChapter -> "<img src='cover.jpeg' />"
            else -> BookManager.getChapterContent(book, chapter)
        }
        val doc = Jsoup.parse(body)
        val text = doc.wholeText()
        return ChapterText().apply { this.text = text }
    }
}
