/*
 * Opens an EPUB from the book record's path once, in the constructor, parsing it with the epublib
 * reader, and then serves metadata, a chapter list, chapter HTML and embedded resources from that
 * Book object. openDocument builds chapter entities either from the table of contents or from the
 * spine alone. It chains each chapter to the next through nextChapterUrl, staBlockId/endBlockId
 * and bodyLinks, and getChapterContent reads these fields back to choose which content files and
 * which anchor range make up a chapter. parseBodyElement cuts each file between start and end
 * element ids with Jsoup. computeAnchor and buildAttrOffsetMap locate TOC fragments in the raw
 * HTML so that buildTocChapters can pass the results to ReaderHtmlHelper.fixAnchorHrefs. Most
 * accessors return null or an empty value when epub is null, so callers should check hasContent
 * first.
 */
package com.galletia.zsread.modules.book.manager.book

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import app.database.schema.AppDatabaseHolder
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.v5_2
import com.galletia.zsread.data.book.BookBasicInfo
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import me.ag2s.epublib.epub.EpubReader as EpubParserFactory
import java.io.File
import java.io.InputStream
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipFile
import nl.siegmann.epublib.domain.Relator
import me.ag2s.epublib.domain.Resource
import nl.siegmann.epublib.domain.TOCReference
import me.ag2s.epublib.domain.Book
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import app.dispatch3.ReaderHtmlHelper
import app.ui2.ChineseConverter

/**
 * EPUB 电子书阅读类。
 *
 * 打开 EPUB 文件（ZIP 包），读取元数据、生成章节列表、读取章节正文 HTML，
 * 并提供 CSS、图片等资源文件。
 *
 * 使用的库：
 *  - Jsoup：解析 HTML 正文，按锚点截取内容，清理脚本标签。
 *  - epublib (me.ag2s.epublib)：把 EPUB 解析为书籍对象（Book）、资源（Resource）、目录条目（TOCReference）。
 */
class EpubReader(book: BookEntity) : BookSource(book) {

    // ================================================================
    // 核心对象
    // ================================================================

    /** epublib 的核心对象：表示整本 EPUB 电子书的数据模型 */
    val epub: Book?

    /** EPUB 解析器，首次使用时创建 */
    private val epubParserLazy: Lazy<EpubParserFactory> =
        lazy { EpubParserFactory() }

    /**
     * The platform default charset decodes every resource's bytes to text in this class, whatever
     * encoding the HTML itself declares.
     */
    val charset: Charset = Charset.defaultCharset()

    /** 正文缓存文件名中的版本号 */
    private val bodyCacheVersion: String = "v3"

    // ================================================================
    // 初始化：打开 EPUB 文件
    // ================================================================
    init {
        // Every check below only logs and yields null, so a bad path or file leaves epub null
        // instead of making the constructor throw.
        val file = File(book.bookPath)

        // The branches are tested in order and the first failing check wins. For example, a
        // missing file is reported as not found and is never tested for readability or size.
        val result = when {
            // 检查1：文件是否存在于磁盘
            !file.exists() -> {
                n0_2.debug("ZSEpubReader: File not found - ${book.bookPath}", "ZSEpubReader")
                null
            }
            // 检查2：文件是否有读权限
            !file.canRead() -> {
                n0_2.debug("ZSEpubReader: File not readable - ${book.bookPath}", "ZSEpubReader")
                null
            }
            // 检查3：文件是否太小（小于100字节认为不是有效EPUB）
            file.length() < 100 -> {
                // A file under 100 bytes, for example 99, is rejected before any ZIP parsing is
                // attempted.
                n0_2.debug(
                    "ZSEpubReader: File too small - ${book.bookPath}",
                    "ZSEpubReader"
                )
                null
            }
            // 尝试打开 ZIP 包
            else -> runCatching { ZipFile(file) }.fold(
                onSuccess = { zip ->
                    val epubParser = epubParserLazy.value
                    var v2: Book? = null

                    runCatching {
                        // A parse failure is caught here, so v2 stays null. The ZipFile is still
                        // closed in the next step whether or not parsing succeeded.
                        v2 = epubParser.readEpub(zip)
                    }.onFailure {
                        n0_2.debug(
                            "ZSEpubReader: Failed to read epub - ${book.bookPath}, error: ${it.message}",
                            "ZSEpubReader"
                        )
                    }

                    runCatching { zip.close() }
                    v2
                },
                onFailure = {
                    n0_2.debug(
                        "ZSEpubReader: Failed to open zip file - ${book.bookPath}, error: ${it.message}",
                        "ZSEpubReader"
                    )
                    null
                }
            )
        }

        // epub is a val assigned only here, so no later method reopens or re-parses the file.
        epub = result
    }

    /** 目录条目的 href 集合，首次使用时计算 */
    private val tocHrefs: Lazy<Set<String>> = lazy {
        // Computed on the first isTocChapter call. flattenToc keeps only entries that have a
        // resource, null complete hrefs are dropped, and the LinkedHashSet removes duplicates
        // while keeping TOC order.
        flattenToc(epub?.getTableOfContents()?.getTocReferences()).mapNotNullTo(LinkedHashSet()) { it.getCompleteHref() }
    }

    // ================================================================
    // 【第1部分】资源列表与缓存版本
    // ================================================================

    /** EPUB 中的全部资源 */
    override val resources: ArrayList<Resource> get() {
        // Each access builds a new ArrayList from the Book's collection, so changes made by a
        // caller do not reach the Book.
        val collection = epub?.getResources()?.getAll()
        if (collection != null) {
            return ArrayList(collection)
        }
        return ArrayList()
    }

    /**
     * Returns the same value that getChapterFile puts into cache file names, so changing
     * bodyCacheVersion changes both together.
     */
    override val contentVersion: String get() = bodyCacheVersion

    // ================================================================
    // 【第2部分】生命周期管理 —— release
    // ================================================================

    /** 释放 EPUB 资源，异常忽略 */
    override fun release() {
        // All closes run inside one runCatching, so an exception from one resource ends the loop
        // and is discarded.
        runCatching {
            epub?.getResources()?.getAll()?.forEach { it.close() }
        }
    }

    // ================================================================
    // 【第3部分】书籍基本信息 —— getBasicInfo
    // ================================================================

    /**
     * 获取 EPUB 书籍基本信息。
     *
     *   书名 → getMetadata().getFirstTitle()
     *   出版社 → getMetadata().getPublishers() 取第一个
     *   作者 → getMetadata().getAuthors()：有 ACTOR 类作者时取其全部，否则取第一位；其余作者另行拼接
     *   简介 → getMetadata().getDescriptions() 取第一个，含 HTML 时取纯文本
     *   封面 → 先查缓存的 cover.jpg，没有则从 EPUB 提取封面图并缓存
     *
     * 封面缓存逻辑：
     *   1. 先检查 obtContentDir/cover.jpg 是否存在且大于 50 字节 → 存在则直接使用
     *   2. 不存在则从 getCoverImage() 取出封面资源流
     *   3. 用 BitmapFactory 解码
     *   4. 用 ImageUtils.save 保存为 .jpg
     */
    override val basicInfo: BookBasicInfo? get() = epub?.run {
        // Any exception in the block is passed to n0_2.error and makes basicInfo null, as does a
        // missing metadata object.
        runCatching {
            if (getMetadata() == null) {
                n0_2.debug("basic. metadata = null", "ZSEpubReader")
                null
            } else {
                // 获取或创建封面图片路径
                val coverPath: String
                // The cover is cached as cover.jpg in the book's content directory, and the next
                // access reuses it.
                val cache = File(book.obtContentDir(), "cover.jpg")

                // A cached file of 50 bytes or less, for example an empty file, counts as absent,
                // and the cover is extracted again.
                if (FileUtils.isFileExists(cache) && FileUtils.getLength(cache) > 50) {
                    coverPath = cache.absolutePath
                    n0_2.debug("basic. user cache, coverPath: $coverPath", "ZSEpubReader")
                } else {

                    val coverResource = getCoverImage()

                    if (coverResource != null) {
                        val inputStream = coverResource.getInputStream()
                        coverPath = kotlin.runCatching {
                            val bitmap = BitmapFactory.decodeStream(inputStream)
                            val saved = ImageUtils.save(bitmap, cache, Bitmap.CompressFormat.JPEG)
                            kotlin.runCatching { inputStream.close() }
                            kotlin.runCatching { bitmap.recycle() }
                            // A false return from ImageUtils.save yields null here, which the ?:
                            // below turns into an empty coverPath instead of a path to a missing
                            // file.
                            if (!saved) return@runCatching null
                            val path = cache.absolutePath
                            n0_2.debug("basic. create new, coverPath: $path", "ZSEpubReader")
                            path
                        }.onFailure {
                            n0_2.error("", it)
                        }.getOrNull() ?: ""
                    } else {
                        coverPath = ""
                    }
                }

                // Metadata was checked for null at the top of this block, so it is used directly
                // here.
                val metadata = getMetadata()

                // 提取作者：ACTOR 类作者优先，其余作者另存
                var author = ""
                var otherAuthors = ""
                // Example: with authors [A (AUTHOR), B (ACTOR), C (ACTOR)], author becomes "B, C"
                // and otherAuthors becomes "A". With [A, D] and no ACTOR, author is "A" and
                // otherAuthors is "A, D", so the first author appears in both fields.
                val autorList = metadata.getAuthors()

                if (autorList.isNotEmpty()) {
                    author = autorList.first().toString()

                    val actors = autorList.filter { it.getRelator() == Relator.ACTOR }.joinToString { it.toString() }
                    if (actors.isNotEmpty()) {
                        author = actors
                    }

                    otherAuthors = autorList.filter { it.getRelator() != Relator.ACTOR }.joinToString { it.toString() }
                }

                // 提取出版社
                val publisher = metadata.getPublishers().firstOrNull() ?: ""

                // 提取简介，含 HTML 时取纯文本
                val description = metadata.getDescriptions().firstOrNull() ?: ""
                // Only when ChineseConverter.isHtmlTag accepts the description is it parsed by
                // Jsoup and reduced to its text content. Otherwise it is kept exactly as stored.
                val bookAbstract = if (ChineseConverter.isHtmlTag(description)) {
                    Jsoup.parse(description).text()
                } else {
                    description
                }

                // 提取书名
                val title = metadata.getFirstTitle()

                // Arguments are positional: title, publisher, abstract, author, cover path, other
                // authors.
                val info = BookBasicInfo(title, publisher, bookAbstract, author, coverPath, otherAuthors)
                n0_2.debug("basic. BookBasicInfo = $info", "ZSEpubReader")
                info
            }
        }.onFailure {
            n0_2.error("", it)
        }.getOrNull()
    }

    // ================================================================
    // 【第4部分】内容读取前的准备 —— hasContent / openDocument
    // ================================================================

    /** EPUB 是否已成功打开 */
    override fun hasContent(): Boolean {
        return epub != null
    }

    /**
     * 生成章节列表。
     *
     * 流程：
     *   1. 目录非空，且不是只有一个 titlepage / cover_page 条目 →
     *      先补上第一个目录条目之前的 HTML 文件，再按目录树生成章节，最后写入 bodyLinks
     *   2. 否则按 spine 顺序逐个文件生成章节
     * 出错时返回 null。
     */
    override fun openDocument(): Any? = epub?.runCatching {

        // openDocument fills this list and returns it. Any exception inside the block turns the
        // whole result into null through getOrNull.
        val newChapterList = ArrayList<BookChapterEntity>()
        val opfSpins = getTableOfContents().getTocReferences()

        // 目录非空，且不是只有一个以 titlepage / cover_page 开头的条目
        val condition1 = !opfSpins.isNullOrEmpty() && (opfSpins.size != 1 || opfSpins.first().getCompleteHref().let {
            // Example: a single top-level entry "titlepage.xhtml" fails the condition, and the
            // spine path is used. A single entry "chapter1.xhtml", or one with a null href,
            // passes, and the TOC path is used.
            it == null || !it.startsWith("titlepage") && !it.startsWith("cover_page")
        })
        if (condition1) {
            // Both helpers below increment this counter for every chapter they add. chapterNo is
            // assigned afterwards from list position.
            val index = AtomicInteger(0)
            // Leading files are added first so that the previous-chapter chain (nextChapterUrl and
            // endBlockId) runs from them into the first TOC chapter.
            addLeadingChapters(
                this,
                index,
                opfSpins,
                newChapterList
            )
            // 按目录树生成章节，并建立父子关系
            buildTocChapters(
                index,
                newChapterList,
                opfSpins,
                0,
                null, null
            )
            // 给所有章节写入 chapterNo
            newChapterList.forEachIndexed { i, chapter -> chapter.chapterNo = i }
            // 把每章覆盖的文件 href 用分号拼接写入 bodyLinks
            linkBodyLinks(getContents(), newChapterList)
        } else {
            n0_2.debug(
                "chapters. EpubFile parse error, check the file: ${book.bookPath}",
                "ZSEpubReader"
            )
            // 目录不可用 → 按 spine 生成章节列表
            getSpine().getSpineReferences().forEachIndexed { i, spineRef ->
                val resource = spineRef.getResource()
                // The resource's own title is used first, then one extracted from its HTML with an
                // empty fallback. Any exception gives an empty name.
                val name = runCatching {
                    var title: String = resource.getTitle() ?: ""

                    if (title.isEmpty()) {
                        title = extractTitle("", resource.getData())
                    }
                    title
                }.onFailure {
                    n0_2.error("", it)
                }.getOrDefault("")

                // Spine chapters get a plain file href with no fragment, and this branch sets
                // neither staBlockId, endBlockId nor bodyLinks.
                val chapter = BookChapterEntity(
                    id = DeviceIdUtils.generateId(),
                    createTime = OffsetClock.currentTimeMillis(),
                    updateTime = OffsetClock.currentTimeMillis()
                )
                chapter.chapterNo = i
                chapter.chapterUrl = resource.getHref()
                chapter.bookId = book.id
                n0_2.debug("getChapterList. title = $name", "ZSEpubReader")
                // 第一章做标题兼容处理
                if (i != 0) {
                    chapter.title = name
                } else {
                    // Only the first spine item is renamed. For example, "Cover" or "COVER"
                    // (lowercased to "cover"), or "未知", becomes "封面".
                    if (name.lowercase(Locale.ROOT) == "cover" ||
                        name == "未知"
                    )
                        chapter.title = "封面"
                    else
                        chapter.title = name
                }
                // Each new chapter fills the previous chapter's nextChapterUrl, so the last
                // chapter keeps whatever default nextChapterUrl the entity has.
                newChapterList.lastOrNull()?.also {
                    it.nextChapterUrl = chapter.chapterUrl
                }
                newChapterList.add(chapter)
            }
        }

        // The list is the block's result. With epub null, the safe call on runCatching gives null
        // as well.
        newChapterList
    }?.getOrNull()

    /** 章节还没有 CSS 路径时，从章节所在文件中读取并保存 */
    override fun prepareChapter(chapter: BookChapterEntity) {
        // The file is read only while the chapter has no CSS paths. Once paths are stored, later
        // calls do nothing.
        if (chapter.getCSSPaths().isEmpty()) {
            val resource = epub?.let { epubObj ->
                val chapterHref = chapter.chapterUrl.substringBefore("#")
                // The fragment is stripped from the chapter URL, and a content resource must match
                // the rest exactly, as a string.
                epubObj.getContents().firstOrNull { it.getHref() == chapterHref }
            }
            if (resource != null) {
                val cssPaths = extractCssLinks(resource)
                // The chapter is saved only when at least one stylesheet link was found. A chapter
                // without CSS repeats this lookup on every call.
                if (cssPaths.isNotEmpty()) {
                    chapter.setCSSPaths(cssPaths)
                    saveChapter(chapter)
                }
            }
        }
    }

    /**
     * 章节正文的缓存文件。
     * 文件名含章节覆盖的文件列表及起止锚点的哈希；同一章节的旧缓存文件会被删除。
     */
    override fun getChapterFile(chapter: BookChapterEntity): File {
        val persistedHrefs = ReaderHtmlHelper.splitSemicolonList(chapter.bodyLinks)
        val allHrefs = epub?.getContents()?.map { it.getHref() } ?: emptyList()
        // When epub is null or has no contents, the stored bodyLinks are used unchanged instead of
        // ReaderHtmlHelper.resolveHrefList.
        val hrefs = if (allHrefs.isNotEmpty()) {
            ReaderHtmlHelper.resolveHrefList(chapter.chapterUrl, chapter.nextChapterUrl, persistedHrefs, allHrefs)
        } else {
            persistedHrefs
        }
        // With no hrefs at all, the base class decides the file name.
        if (hrefs.isEmpty()) {
            return super.getChapterFile(chapter)
        }
        val contentDir = book.obtContentDir()
        val staBlockId = ReaderHtmlHelper.fallbackFragment(chapter.chapterUrl, chapter.staBlockId)
        val endBlockId = ReaderHtmlHelper.resolveFragmentHref(
            chapter.chapterUrl, chapter.nextChapterUrl, chapter.endBlockId
        )
        // Example: hrefs [a.xhtml, b.xhtml], start "p1" and no end give the key
        // "a.xhtml;b.xhtml|p1|". Any change to the file list or to either anchor gives a different
        // hash and so a new cache file.
        val cacheKey = hrefs.joinToString(";") + "|" + (staBlockId ?: "") + "|" + (endBlockId ?: "")
        // The Int hash is reinterpreted as unsigned before conversion to hex, so a hash of -1
        // becomes "ffffffff" and the name never contains a minus sign.
        val hash = cacheKey.hashCode().toUInt().toString(16)
        // Example name: body_v3_5_ffffffff.zsc for chapter 5.
        val cacheFile = File(contentDir, "body_${bodyCacheVersion}_${chapter.chapterNo}_$hash.zsc")

        // 删除同一章节其他哈希的旧缓存
        val chapterNo = chapter.chapterNo
        val name = cacheFile.name
        if (contentDir.isDirectory) {
            // The trailing underscore keeps chapter 1's prefix "body_v3_1_" from matching chapter
            // 12's "body_v3_12_" files.
            val prefix = "body_${bodyCacheVersion}_${chapterNo}_"
            // Every call deletes the files in the content directory that ZscFileFilter accepts for
            // this prefix and current name, so this lookup also changes the disk.
            contentDir.listFiles(ZscFileFilter(prefix, name))?.forEach { it.delete() }
        }
        return cacheFile
    }

    /** 章节地址是否与某个目录条目的 href 对应 */
    override fun isTocChapter(entity: BookChapterEntity): Boolean {
        val chapterUrl = entity.chapterUrl
        // A blank chapter URL is never treated as a TOC chapter.
        if (!chapterUrl.isBlank()) {
            // Each TOC href and the chapter URL are both passed through v5_2.a and compared for
            // equality. A null result on either side counts as no match for that entry.
            return tocHrefs.value.any {
                val normalizedHref = v5_2.a(it) ?: return@any false
                val normalizedUrl = v5_2.a(chapterUrl) ?: return@any false
                normalizedHref == normalizedUrl
            }
        }
        return false
    }

    // ================================================================
    // 【第5部分】核心内容读取 —— getChapterContent
    // ================================================================

    companion object {
        /**
         * One helper instance is shared by all readers, and parseBodyElement uses it for every
         * section extraction.
         */
        private val htmlHelper = ReaderHtmlHelper(23)

        // 预编译正则：自闭合的 script 标签
        private val scriptTagPattern = Regex("<script\\b([^>]*)/>", RegexOption.IGNORE_CASE)

        /**
         * Example: truncate(5, "abcdefgh") gives "abcde...(8)". A null or blank value gives an
         * empty string, and a value within the limit is returned unchanged.
         */
        private fun truncate(limit: Int, value: String?): String {
            if (value.isNullOrBlank()) return ""
            if (value.length <= limit) return value
            return "${value.take(limit)}...(${value.length})"
        }

        /** 更新章节的修改时间并写入数据库，异常只记录日志 */
        private fun saveChapter(chapter: BookChapterEntity) {
            // updateTime is changed on the object before the database update, so it stays changed
            // even when the update throws. The error then only goes to n0_2.error.
            runCatching {
                chapter.updateTime = OffsetClock.currentTimeMillis()
                AppDatabaseHolder.getDatabase().bookChapterDao.update(chapter)
            }.exceptionOrNull()?.let {
                n0_2.error("", it)
            }
        }

    }

    /**
     * 读取指定章节的 HTML 内容。
     *
     * 流程：
     *   1. 如果是封面章节 → 直接返回 <img src='cover.jpeg' />
     *   2. 有 bodyLinks 时按其列出的文件精确匹配 Resource
     *   3. 否则按 chapterUrl 到 nextChapterUrl 之间的 Resource 读取
     *   4. 每个 Resource 的 HTML 经 Jsoup 提取 body → 按锚点截取 → 收集到 Elements
     *   5. 返回完整 HTML 字符串
     *
     * bodyLinks 在生成章节列表时写入，用分号分隔多个 href，表示该章节包含的文件列表。
     */
    override fun getChapterContent(chapter: BookChapterEntity): String? {
        // startedAt is the base for every cost value passed to m4.g on each exit path of this
        // method.
        val startedAt = SystemClock.uptimeMillis()
        m4.g(
            "ZSReadPerf",
            "EpubReader readBody start chapter=${chapter.chapterNo}/${chapter.title}" +
                    " url=${truncate(160, chapter.chapterUrl)}" +
                    " next=${truncate(160, chapter.nextChapterUrl)}" +
                    " bodyLinks=${truncate(160, chapter.bodyLinks)}" +
                    " cover=${chapter.isCoverChapter}" +
                    " thread=${Thread.currentThread().name}"
        )

        // 封面章节：直接返回封面图片标签
        if (chapter.isCoverChapter) {
            // The cover case returns before the epub null check, so it answers even when the EPUB
            // failed to open.
            val cost = SystemClock.uptimeMillis() - startedAt
            m4.g(
                "ZSReadPerf",
                "EpubReader readBody cover end cost=${cost}ms chapter=${chapter.chapterNo}/${chapter.title}"
            )
            // openResource serves any href containing "cover.jpeg" from the EPUB's cover image,
            // which is how this tag's image loads.
            return "<img src='cover.jpeg' />"
        }

        // Copied to a local val so that the null check smart-casts for the rest of the method.
        val epubObj = epub
        if (epubObj == null) {
            val cost = SystemClock.uptimeMillis() - startedAt
            m4.g(
                "ZSReadPerf",
                "EpubReader readBody noBook cost=${cost}ms chapter=${chapter.chapterNo}/${chapter.title}"
            )
            return null
        }

        val chapterBodys = Elements()
        // Both branches below walk this content order, so chapter HTML follows the content list
        // order, not the order of bodyLinks.
        val allContents = epubObj.getContents()

        // bodyLinks 不为空时按指定 href 精确匹配；为空时按 chapterUrl 到 nextChapterUrl 的区间读取
        val persistedHrefs = ReaderHtmlHelper.splitSemicolonList(chapter.bodyLinks)
        // The result is compared with the stored list only to report a difference. Only the result
        // is used for reading.
        val scopedHrefs = ReaderHtmlHelper.resolveHrefList(
            chapter.chapterUrl, chapter.nextChapterUrl, persistedHrefs,
            allContents.map { it.getHref() }
        )
        if (persistedHrefs != scopedHrefs) {
            m4.g(
                "ZSReadPerf",
                "EpubReader bodyLinks normalized chapter=${chapter.chapterNo}/${chapter.title}" +
                        " persisted=${truncate(160, persistedHrefs.joinToString("|"))}" +
                        " normalized=${truncate(160, scopedHrefs.joinToString("|"))}"
            )
        }

        // An empty list switches to a sequential scan from the chapter's own file up to the next
        // chapter's file.
        if (scopedHrefs.isEmpty()) {
            val appendStart = SystemClock.uptimeMillis()
            // 无 bodyLinks：从当前章节文件开始，读到下一章节文件为止
            val nextChapterUrl = chapter.nextChapterUrl.substringBefore("#")
            val currentChapterUrl = chapter.chapterUrl.substringBefore("#")
            // A blank next URL marks the last chapter, which reads from its file to the end of the
            // content list.
            val isLast = nextChapterUrl.isBlank()
            val staBlockId = ReaderHtmlHelper.fallbackFragment(chapter.chapterUrl, chapter.staBlockId)
            val endBlockId = ReaderHtmlHelper.resolveFragmentHref(
                chapter.chapterUrl, chapter.nextChapterUrl, chapter.endBlockId
            )
            val noEndBlock = endBlockId.isNullOrBlank()
            val hasEnd = !noEndBlock
            // searching stays true until the chapter's own file is met. After that, every
            // following file is taken until the next chapter's file.
            var searching = true
            var matchedCount = 0

            for (mediaResource in allContents) {
                if (searching) {
                    // Example: contents [a, b, c, d], chapter "a#x" and next "c#y". File a is cut
                    // from its start anchor, b is taken whole, c is taken up to the end anchor,
                    // and the loop stops. If next is "a#z", only a is read, with both anchors.
                    if (currentChapterUrl == mediaResource.getHref()) {
                        matchedCount++
                        chapterBodys.add(parseBodyElement(chapter, mediaResource, staBlockId, endBlockId))
                        // 下一章在同一文件内 → 到此为止
                        if (!isLast && mediaResource.getHref() == nextChapterUrl) {
                            // The next chapter starts inside this same file, so nothing after it
                            // belongs to this chapter.
                            break
                        }
                        searching = false
                    }
                } else {
                    if (nextChapterUrl == mediaResource.getHref()) {
                        // 下一章所在文件：只取结束锚点之前的内容
                        if (!noEndBlock) {
                            matchedCount++
                            chapterBodys.add(parseBodyElement(chapter, mediaResource, null, endBlockId))
                        }
                        // When there is no end anchor, the next chapter's file is left out
                        // entirely, because that chapter starts at the top of it.
                        break
                    }
                    // Files strictly between the two chapter files are included whole, without
                    // anchors.
                    matchedCount++
                    chapterBodys.add(parseBodyElement(chapter, mediaResource, null, null))
                }
            }
            val cost = SystemClock.uptimeMillis() - appendStart
            m4.g(
                "ZSReadPerf",
                "EpubReader appendBody end cost=${cost}ms chapter=${chapter.chapterNo}/${chapter.title}" +
                        " curr=${truncate(160, currentChapterUrl)}" +
                        " next=${truncate(160, nextChapterUrl)}" +
                        " matched=$matchedCount elements=${chapterBodys.size}" +
                        " hasEnd=$hasEnd"
            )
        } else {
            val scopedStart = SystemClock.uptimeMillis()
            // 精确匹配：从 bodyLinks 指定的文件列表中找到对应的 Resource
            val wanted = scopedHrefs.map { it.substringBefore("#") }.toSet()
            // wanted holds file hrefs without fragments, so duplicate entries in scopedHrefs are
            // read once. Files are added in content order.
            var matchedCount = 0
            allContents.forEach { mediaResource ->
                if (mediaResource.getHref() in wanted) {
                    matchedCount++
                    m4.g(
                        "ZSReadPerf",
                        "EpubReader scoped match chapter=${chapter.chapterNo}/${chapter.title}" +
                                " href=" +
                                "${truncate(160, mediaResource.getHref())}" +
                                " bytes=${mediaResource.getData()?.size ?: 0}" +
                                " wanted=${truncate(160, wanted.joinToString("|"))}"
                    )
                    // 资源与章节是同一文件时使用章节的起止锚点，否则读取整个文件
                    val resourceHrefBase = mediaResource.getHref().substringBefore('#')
                    val chapterHrefBase = chapter.chapterUrl.substringBefore('#')
                    val anchors: Pair<String?, String?> =
                        if (!resourceHrefBase.isBlank() && resourceHrefBase == chapterHrefBase) {
                            Pair(
                                ReaderHtmlHelper.fallbackFragment(chapter.chapterUrl, chapter.staBlockId),
                                ReaderHtmlHelper.resolveFragmentHref(
                                    chapter.chapterUrl, chapter.nextChapterUrl, chapter.endBlockId
                                )
                            )
                        } else {
                            Pair(null, null)
                        }
                    chapterBodys.add(
                        parseBodyElement(
                            chapter, mediaResource, anchors.first, anchors.second
                        )
                    )
                }
            }
            m4.g(
                "ZSReadPerf",
                "EpubReader scoped end cost=${SystemClock.uptimeMillis() - scopedStart}ms" +
                        " chapter=${chapter.chapterNo}/${chapter.title}" +
                        " wanted=${wanted.size} matched=$matchedCount" +
                        " elements=${chapterBodys.size}"
            )
        }

        // The collected elements are serialized one after another into a single HTML string, the
        // method's result.
        val html = chapterBodys.outerHtml()
        val openStaBlockId = ReaderHtmlHelper.fallbackFragment(chapter.chapterUrl, chapter.staBlockId)
        val openEndBlockId = ReaderHtmlHelper.resolveFragmentHref(
            chapter.chapterUrl, chapter.nextChapterUrl, chapter.endBlockId
        )
        val openTitle = chapter.title
        val openUrl = chapter.chapterUrl

        // Tags are replaced with spaces and whitespace runs are collapsed. For example, "<p>Hi</p>
        // <p>there</p>" becomes "Hi there", cut to 40 characters.
        val compactText = html.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ")
            .trim().take(40)
        val isTocPage = html.contains("kindle-cn-toc-title")
        // The start anchor counts as missing only when it is non-blank and appears neither as
        // id="…" nor as id='…' in the output.
        val hasMissingStartAnchor = !openStaBlockId.isNullOrBlank() &&
                !html.contains("id=\"$openStaBlockId\"") &&
                !html.contains("id='$openStaBlockId'")

        m4.g(
            "ZSEpubOpen",
            "open title=${openTitle.orEmpty()} url=${openUrl.orEmpty()}" +
                    " sta=${openStaBlockId.orEmpty()} end=${openEndBlockId.orEmpty()}" +
                    " htmlLen=${html.length} tocPage=$isTocPage missingAnchor=$hasMissingStartAnchor" +
                    " text=\"$compactText\""
        )

        val cost = SystemClock.uptimeMillis() - startedAt
        m4.g(
            "ZSReadPerf",
            "EpubReader readBody end cost=${cost}ms chapter=${chapter.chapterNo}/${chapter.title}" +
                    " scoped=${scopedHrefs.size} contents=${allContents.size}" +
                    " htmlLen=${html.length}"
        )
        return html
    }

    // ================================================================
    // 【第6部分】资源文件读取 —— openResource
    // ================================================================

    /**
     * 读取 EPUB 中的资源文件（CSS、图片等）。
     * @param href 资源文件在 EPUB 中的路径（可能经过 URL 编码）
     */
    override fun openResource(href: String): InputStream? {
        val epubObj = epub
        // Any href containing "cover.jpeg", for example "images/cover.jpeg", is served from
        // getCoverImage rather than from a file of that name.
        if (href.contains("cover.jpeg")) {
            // 封面图资源：直接取 EPUB 封面的字节流
            return epubObj?.getCoverImage()?.getInputStream()
        }
        return epubObj?.runCatching {
            // Example: "ch%201.xhtml" becomes "ch 1.xhtml". URLDecoder also turns "+" into a
            // space. A decoding or lookup exception is logged and gives null.
            val hrefDecode = URLDecoder.decode(href, "UTF-8")
            resolveResource(this, hrefDecode)
        }?.onFailure {
            n0_2.error("", it)
        }?.getOrNull()
    }

    // ================================================================
    // 【第7部分】辅助方法 —— 章节分配、标题提取、TOC 构建
    // ================================================================

    /** 提取 HTML 中 type 为 text/css 的 link 地址 */
    fun extractCssLinks(mediaResource: Resource): LinkedHashSet<String> {
        // The LinkedHashSet keeps stylesheets in document order and drops repeated hrefs.
        val css = LinkedHashSet<String>()
        val doc = Jsoup.parse(
            ReaderHtmlHelper.truncateBeforeHead(String(mediaResource.getData(), charset))
        )
        doc.select("link").forEach { link ->
            val type = link.attribute("type")?.value ?: ""
            val href = link.attribute("href")?.value ?: ""
            // The type is compared ignoring case, for example "TEXT/CSS" matches. A link without a
            // type attribute is skipped even when it is a stylesheet.
            if (type.contentEquals("text/css", true) && href.isNotEmpty()) {
                css.add(href)
            }
        }
        return css
    }

    /**
     * 按目录树生成章节。首次调用时为所有目录条目计算修正后的地址，递归时沿用。
     */
    private fun buildTocChapters(
        index: AtomicInteger,
        newChapterList: ArrayList<BookChapterEntity>,
                     epubToc: List<TOCReference>?,
                     level: Int,
                     parentChapterId: String?,
                     anchorMap: Map<TOCReference, String>?,
    ) {
        // anchorMap is null only on the top-level call. The map is then built once over the whole
        // flattened tree and passed down to every recursive call.
        val resolvedAnchors: Map<TOCReference, String> = anchorMap ?: run {
            val flat = flattenToc(epubToc)
            if (flat.isEmpty()) emptyMap() else {
                // With epub null, no hrefs are adjusted and every chapter keeps its raw TOC href.
                val spine = epub?.getContents() ?: return@run emptyMap()
                val spineHrefs = spine.map { it.getHref() }
                // Both caches are keyed by file href, so a file's text is decoded and scanned once
                // even when many TOC entries point into it.
                val fragmentCache = HashMap<String, String>()
                val anchorCache = HashMap<String, Any>()
                val stops = flat.map {
                    computeAnchor(it.getCompleteHref().orEmpty(), spineHrefs, fragmentCache, anchorCache, spine)
                }
                // zip pairs entries and fixed hrefs by position. If fixAnchorHrefs returns fewer
                // items, the surplus entries are left out of the map and fall back to their raw
                // href below.
                flat.zip(ReaderHtmlHelper.fixAnchorHrefs(ArrayList(stops))).toMap()
            }
        }
        for (i in epubToc.orEmpty()) {
            var currentParentId = parentChapterId
            // An entry without a resource yields no chapter, but its children are still processed
            // and attached to the outer parent.
            val isNeedAdd = i.getResource() != null
            if (isNeedAdd) {
                val chapter = BookChapterEntity(
                    id = DeviceIdUtils.generateId(),
                    createTime = OffsetClock.currentTimeMillis(),
                    updateTime = OffsetClock.currentTimeMillis()
                )
                val rawChapterUrl = i.getCompleteHref()
                // The adjusted href wins, and the raw TOC href is the fallback.
                val repairedChapterUrl = resolvedAnchors[i] ?: rawChapterUrl
                if (!rawChapterUrl.isNullOrBlank() && repairedChapterUrl != rawChapterUrl) {
                    m4.g(
                        "ZSEpubOpen",
                        "toc repair title=${i.getTitle()} from=$rawChapterUrl to=$repairedChapterUrl"
                    )
                }
                chapter.bookId = book.id
                chapter.title = i.getTitle()
                // If both the adjusted and the raw href are null, this throws, and openDocument's
                // runCatching then returns null for the whole list.
                chapter.chapterUrl = repairedChapterUrl!!
                chapter.parentId = parentChapterId
                chapter.chapterLevel = level
                // An unchanged URL keeps the TOC entry's own fragment id. An adjusted URL takes
                // its start anchor from the decoded fragment of the new URL.
                if (chapter.chapterUrl == i.getCompleteHref()) {
                    chapter.staBlockId = i.getFragmentId()
                } else {
                    chapter.staBlockId = ReaderHtmlHelper.decodeFragment(chapter.chapterUrl)
                }
                // Example: chapter A at "c.xhtml#s1" followed by B at "c.xhtml#s2" gives A
                // endBlockId "s2" and nextChapterUrl "c.xhtml#s2", so A's text stops where B's
                // begins.
                newChapterList.lastOrNull()?.also {
                    it.endBlockId = chapter.staBlockId
                }
                newChapterList.lastOrNull()?.also {
                    it.nextChapterUrl = chapter.chapterUrl
                }
                newChapterList.add(chapter)
                index.incrementAndGet()
            }
            val children = i.getChildren()
            if (children != null && children.isNotEmpty()) {
                if (isNeedAdd) {
                    // The chapter just added becomes the parent of the children and is flagged
                    // isParent. When this entry added nothing, the children keep the outer parent
                    // id.
                    currentParentId = newChapterList.lastOrNull()?.also {
                        it.isParent = true
                    }?.id
                }
                buildTocChapters(index, newChapterList, children, level + 1, currentParentId, resolvedAnchors)
            }
        }
    }

    /**
     * 把第一个目录条目所在文件之前的 HTML 文件各作为一章加入列表。
     */
    private fun addLeadingChapters(
        epub: Book, index: AtomicInteger,
        epubToc: List<TOCReference>,
        newChapterList: ArrayList<BookChapterEntity>,
    ) = run {
        val spinRes = epub.getContents()
        // Only the first TOC entry that has a resource decides where the leading files stop.
        val firstChapterRef = epubToc.firstOrNull { i -> i.getResource() != null }
        if (firstChapterRef != null) {

            spinRes.forEachIndexed { i, element ->
                val isHtml = element.getMediaType().toString().contains("htm")
                // A media type containing "htm" covers both HTML and XHTML types. Other content
                // files are skipped.
                if (isHtml) {
                    val tocHref = firstChapterRef.getCompleteHref().substringBefore("#")
                    val htmlHref = element.getHref()

                    // Reaching the first TOC file ends the whole function. If no content file
                    // matches it, every HTML content file becomes a leading chapter.
                    if (tocHref == htmlHref) return@run
                    val chapter = BookChapterEntity(
                        id = DeviceIdUtils.generateId(),
                        createTime = OffsetClock.currentTimeMillis(),
                        updateTime = OffsetClock.currentTimeMillis()
                    )
                    var title = element.getTitle() ?: ""

                    if (title.isEmpty()) {
                        val meta = epub.getResources().getByHref(element.getHref())

                        // The title comes from the file's HTML, with "首卷" as the final fallback.
                        title = extractTitle("首卷", meta.getData()!!)
                    }
                    // i is the position in the content list, so the cover rename applies only when
                    // the very first content file is HTML.
                    if (i == 0 && (title.lowercase(Locale.ROOT) == "cover" || title == "未知"))
                        title = "封面"

                    chapter.bookId = book.id
                    chapter.title = title
                    chapter.chapterUrl = element.getHref()
                    // substringAfter returns the whole string when there is no '#', so that
                    // equality means no fragment and gives null. For example, "a.xhtml#p2" gives
                    // "p2".
                    chapter.staBlockId = if (element.getHref().substringAfter("#") == element.getHref()) null
                                        else element.getHref().substringAfter("#")
                    newChapterList.lastOrNull()?.also {
                        it.endBlockId = chapter.staBlockId
                    }

                    newChapterList.lastOrNull()?.also {
                        it.nextChapterUrl = chapter.chapterUrl
                    }
                    newChapterList.add(chapter)
                    index.incrementAndGet()
                }
            }
        }
    }

    /**
     * 解析一个文件的 body，并按起止锚点截取；同时收集文件引用的 CSS。
     */
    private fun parseBodyElement(
        chapter: BookChapterEntity,
        mediaResource: Resource,
        scopedStaBlockId: String? = null,
        scopedEndBlockId: String? = null,
    ): Element {
        val startedAt = SystemClock.uptimeMillis()
        // The raw file text is cut by the shared helper with the two anchors before any DOM
        // parsing.
        var ret: String = htmlHelper.extractSection(
            String(mediaResource.getData(), charset), scopedStaBlockId, scopedEndBlockId
        )
        if (ret.contains("<script", true)) {
            // Example: "<script src='x.js'/>" becomes "<script src='x.js'></script>". HTML parsing
            // ignores the self-closing slash on script, so without this the following markup would
            // be read as script text.
            ret = scriptTagPattern.replace(ret) { "<script${it.groupValues[1]}></script>" }
        }
        val doc = Jsoup.parse(ret)
        // The emptiness check is taken before merging, so the chapter is saved only when its CSS
        // list goes from empty to non-empty. Later additions stay on the in-memory entity.
        val wasEmpty = chapter.getCSSPaths().isEmpty()
        val cssPaths = chapter.getCSSPaths()
        cssPaths.addAll(extractCssLinks(mediaResource))
        chapter.setCSSPaths(cssPaths)
        if (wasEmpty && cssPaths.isNotEmpty()) {
            saveChapter(chapter)
        }
        val body = doc.body()
        var currentElement: Element = body
        // Every script element found under body's child elements is removed before any cutting.
        body.children().select("script").remove()

        // With neither anchor set, the whole body is returned.
        if (!scopedStaBlockId.isNullOrBlank() || !scopedEndBlockId.isNullOrBlank()) {
            val staElement: Element? = scopedStaBlockId
                ?.takeIf { !it.isBlank() }
                ?.let { body.getElementById(it) }
            // An end id equal to the start id is ignored, so the cut runs from the start element
            // to the end of the file.
            val endElement: Element? = scopedEndBlockId
                ?.takeIf { !it.isBlank() && it != scopedStaBlockId }
                ?.let { body.getElementById(it) }

            // 起止锚点都找不到 → 不做截取，直接取整个 body
            if (staElement != null || endElement != null) {
                // This branch handles an end element nested inside the start element. The range
                // must then be trimmed inside a copy of the start element instead of walking
                // siblings.
                if (staElement != null && endElement != null &&
                    (endElement === staElement || endElement.parents().contains(staElement))
                ) {
                    // 终点位于起点元素内部：复制起点元素，删掉终点及其后的兄弟节点
                    val section = staElement.clone()
                    var node: Node? = if (scopedEndBlockId != null) section.getElementById(scopedEndBlockId) else null
                    // Example: in a cloned <div id=s><p>1</p><p id=e>2</p><p>3</p></div>, the
                    // nodes <p id=e> and <p>3</p> are removed, leaving <div id=s><p>1</p></div>.
                    if (node != null && node !== section) {
                        while (node != null) {
                            val next = node.nextSibling()
                            node.remove()
                            node = next
                        }
                    }
                    currentElement = ReaderHtmlHelper.resolveBodyElement(body, section.outerHtml())
                } else {
                    // 收集起点到终点之间的节点
                    val sb = StringBuilder()
                    // Without a start element, the walk begins at body's first child node.
                    if (staElement == null) {
                        // 无起点：从 body 第一个子节点开始
                        var node: Node? = if (body.childNodeSize() > 0) body.childNode(0) else null
                        // Only body's direct children are compared against endElement. If the end
                        // element sits deeper, the walk runs to the last child.
                        while (node != null && node !== endElement) {
                            sb.append(node.outerHtml())
                            node = node.nextSibling()
                        }
                    } else {
                        // The walk starts at the start element and moves forward in document order
                        // until it reaches endElement.
                        var current: Node? = staElement
                        while (current != null && current !== endElement) {
                            // A node is appended whole unless it is an element containing
                            // endElement. In that case the walk descends into it so that only the
                            // part before the end is kept.
                            if (endElement == null || current !is Element || !endElement.parents().contains(current)) {
                                sb.append(current.outerHtml())
                                // 取下一个兄弟；没有时向上找祖先的下一个兄弟，到 body 为止
                                var next: Node? = current.nextSibling()
                                if (next == null) {
                                    var ancestor: Node? = current.parent()
                                    // Climbing stops at body, so the walk never leaves the body.
                                    // When nothing follows, current becomes null and the loop
                                    // ends.
                                    while (ancestor != null && ancestor.nodeName() != "body") {
                                        next = ancestor.nextSibling()
                                        if (next != null) break
                                        ancestor = ancestor.parent()
                                    }
                                }
                                current = next
                            } else {
                                // 当前元素包含终点：进入其第一个子节点
                                current = if (current.childNodeSize() > 0) current.childNode(0) else null
                            }
                        }
                    }
                    currentElement = ReaderHtmlHelper.resolveBodyElement(body, sb.toString())
                }
            }
        }
        val cost = SystemClock.uptimeMillis() - startedAt
        val htmlLen = currentElement.outerHtml().length
        // Only slow or large parses are reported: 100 ms or more, or more than 50,000 characters
        // of output.
        if (cost >= 100L || htmlLen > 50_000) {
            m4.g(
                "ZSReadPerf",
                "EpubReader parseBody cost=${cost}ms chapter=${chapter.chapterNo}/${chapter.title}" +
                        " href=${truncate(160, mediaResource.getHref())}" +
                        " bytes=${mediaResource.getData()?.size ?: 0}" +
                        " bodyLen=$htmlLen" +
                        " sta=${truncate(60, scopedStaBlockId.orEmpty())}" +
                        " end=${truncate(60, scopedEndBlockId.orEmpty())}"
            )
        }
        return currentElement
    }

    /** 按 href（忽略锚点）查找资源并返回其文本，找不到或为空时返回 null */
    fun readResourceText(href: String): String? {
        // The fragment is ignored and surrounding whitespace is trimmed. An empty result gives
        // null without a lookup.
        val normalized = href.substringBefore('#').trim()
        if (normalized.isEmpty()) return null

        val resource = epub ?: return null
        // Only the file name is kept, used by the two name-based fallbacks below. For example,
        // "OEBPS/text/ch1.xhtml" becomes "ch1.xhtml".
        val normalizedNoRoot = normalized.substringAfterLast('/')

        // Lookup order: exact href through the by-href and by-id-or-href lookups, then the spine by full href or file
        // name, then all resources by file name. A file-name match takes the first resource with
        // that name, which may sit in another directory.
        val mediaResource = resource.getResources().getByHref(normalized)
            ?: resource.getResources().getByIdOrHref(normalized)
            ?: resource.getContents().firstOrNull {
                it.getHref() == normalized || it.getHref().substringAfterLast('/') == normalizedNoRoot
            }
            ?: resource.getResources().getAll()?.firstOrNull { it.getHref().substringAfterLast('/') == normalizedNoRoot }

        val bytes = mediaResource?.getData()
        // A missing resource or an empty byte array both give null, never an empty string.
        return if (bytes == null || bytes.isEmpty()) null else String(bytes, charset)
    }

    /**
     * 计算目录条目在 spine 中的位置，以及锚点在文件内的偏移（filepos 或 id/name 属性所在标签的位置）。
     */
    fun computeAnchor(
        chapterUrl: String,
        spineHrefs: List<String>,
        fragmentCache: HashMap<String, String>,
        anchorCache: HashMap<String, Any>,
        allResources: List<Resource>,
    ): TocStop {
        val baseHref = chapterUrl.substringBefore('#')
        // The position is -1 when the URL has no file part or the file is not in the spine.
        val baseIndex = if (baseHref.isEmpty()) -1 else spineHrefs.indexOf(baseHref)
        val fragment = ReaderHtmlHelper.decodeFragment(chapterUrl)
        // Example: fragment "filepos1234" gives 1234. "fileposX" gives null and falls through to
        // the id and name lookup.
        val filePos = fragment?.takeIf { it.startsWith("filepos") }
            ?.removePrefix("filepos")?.toIntOrNull()
        // Cases: file not in the spine gives -1, no fragment gives 0, a filepos number gives that
        // number, and anything else gives the offset recorded for the matching id or name
        // attribute, or -1.
        val fragmentFallback = if (baseIndex < 0) -1 else {
            if (fragment.isNullOrBlank()) 0
            else filePos ?: fragmentCache.getOrPut(baseHref) {
                // An unknown file is cached as an empty string, so it is not searched again and
                // always gives -1.
                allResources.firstOrNull { it.getHref() == baseHref }?.getData()?.let { String(it, charset) }.orEmpty()
            }.takeIf { it.isNotEmpty() }?.let { bookHtml ->
                @Suppress("UNCHECKED_CAST")
                val attrMap = anchorCache.getOrPut(baseHref) {
                    buildAttrOffsetMap(bookHtml)
                } as Map<String, Int>
                attrMap[fragment] ?: -1
            } ?: -1
        }

        return TocStop(chapterUrl, baseIndex, fragmentFallback)
    }

    /** 建立 id / name 属性值到其所在标签起始位置的映射，同名只记第一次出现 */
    private fun buildAttrOffsetMap(html: String): Map<String, Int> {
        // An empty document has no anchors, so an empty map is returned without scanning.
        if (html.isEmpty()) return emptyMap()
        val result = HashMap<String, Int>()
        var idAttr = ReaderHtmlHelper.indexOfAttribute(0, html, "id")
        var nameAttr = ReaderHtmlHelper.findNameAttrIndex(0, html)

        while (idAttr >= 0 || nameAttr >= 0) {
            // The nearer of the next id and the next name attribute is handled first. On equal
            // positions, the id attribute wins.
            val isName = nameAttr >= 0 && (idAttr < 0 || nameAttr < idAttr)
            val idx = if (isName) nameAttr else idAttr

            val attrName = if (isName) "name" else "id"
            var p = idx + attrName.length
            // Example value parsing: id = "p1" gives p1, and name=p2> gives p2, an unquoted value
            // ending at whitespace, '>' or '/'. An attribute without '=' gives no value.
            while (p < html.length && html[p].isWhitespace()) p++

            var value: String? = null
            if (p < html.length && html[p] == '=') {
                do {
                    p++
                } while (p < html.length && html[p].isWhitespace())
                if (p < html.length) {
                    val q = html[p]
                    if (q != '"' && q != '\'') {
                        var end = p
                        while (end < html.length) {
                            val c = html[end]
                            if (c.isWhitespace() || c == '>' || c == '/') break
                            end++
                        }
                        if (end != p) value = html.substring(p, end)
                    } else {
                        p++
                        val e = html.indexOf(q, p)
                        // A quoted value with no closing quote gives no value.
                        if (e >= 0) value = html.substring(p, e)
                    }
                }
            }

            val tagStart = ReaderHtmlHelper.findTagStart(idx, html)
            // Only the first tag carrying a given value is kept, and values whose tag start cannot
            // be found are skipped.
            if (!value.isNullOrEmpty() && tagStart >= 0 && !result.containsKey(value)) {
                result[value] = tagStart
            }
            // Only the kind just handled moves past idx. The other keeps its pending position, and
            // the loop ends when both searches return a negative index.
            if (isName) {
                nameAttr = ReaderHtmlHelper.findNameAttrIndex(idx + 1, html)
            } else {
                idAttr = ReaderHtmlHelper.indexOfAttribute(idx + 1, html, "id")
            }
        }
        return result
    }

    /**
     * 提取文件标题：先取 <title>，无效时取第一个非空标题标签，再取第一个非空文本节点，都没有则返回 fallback。
     */
    private fun extractTitle(fallback: String, content: ByteArray): String {
        val headTitle = Jsoup.parse(
            ReaderHtmlHelper.truncateBeforeHead(String(content, charset))
        ).getElementsByTag("title").firstOrNull()?.text()?.trim()
        val headTitleCleaned = headTitle.orEmpty().trim()
        // An empty <title>, or "无标题" or "untitled" in any letter case, is treated as no title.
        val isGarbage = headTitleCleaned.isEmpty() ||
            headTitleCleaned.equals("无标题", true) ||
            headTitleCleaned.equals("untitled", true)
        if (!isGarbage) return headTitleCleaned

        // The full text is decoded again because the first parse covered only what
        // truncateBeforeHead kept.
        val htmlStr = String(content, charset).let {
            if (it.contains("<script", true)) {
                scriptTagPattern.replace(it) { match -> "<script${match.groupValues[1]}></script>" }
            } else it
        }
        val body = Jsoup.parse(ReaderHtmlHelper.truncateHtml(htmlStr)).body()
            ?: return fallback

        // Headings are checked in document order, so the first non-blank h1 to h6 wins, whatever
        // its level.
        body.select("h1,h2,h3,h4,h5,h6").firstOrNull { it.text().isNotBlank() }?.text()?.trim()
            ?.takeIf { it.isNotEmpty() }?.let { return it }

        // Text nodes are grouped by element, so an element's own text comes before its
        // descendants' text. The first non-blank text found wins, and the fallback applies
        // otherwise.
        val textFallback = body.select("*").flatMap { it.textNodes() }
            .firstOrNull { it.text().isNotBlank() }?.text()?.trim().orEmpty()
        return textFallback.ifEmpty { fallback }
    }
}

/** 为每个章节写入它覆盖的文件 href 列表（分号分隔） */
fun linkBodyLinks(
    spinRes: List<Resource>,
    newChapterList: ArrayList<BookChapterEntity>
) {
    // Chapters must already carry chapterUrl and nextChapterUrl, because each chapter's file slice
    // is computed from those two values.
    val bodyHrefs = spinRes.map { it.getHref() }

    for (i in newChapterList.indices) {
        val chapter = newChapterList[i]
        val sliced = ReaderHtmlHelper.sliceBetweenAnchors(
            chapter.chapterUrl, chapter.nextChapterUrl, bodyHrefs
        )
        // Hrefs are joined with ';'. An empty slice stores an empty string, which later makes
        // getChapterContent rebuild the list.
        chapter.bodyLinks = sliced.joinToString(";")
    }
}

/** 展开目录树，只保留指向资源的条目 */
private fun flattenToc(list: List<TOCReference>?): ArrayList<TOCReference> {
    // Entries are collected parent first, then children, in TOC order. An entry without a resource
    // is dropped, but its children are still included.
    val result = ArrayList<TOCReference>()

    list?.forEach { s ->
        if (s.getResource() != null) {
            result.add(s)
        }
        if (s.getChildren().isNullOrEmpty() == false) {
            result.addAll(flattenToc(s.getChildren()))
        }
    }

    return result
}

/**
 * Candidate paths are tried in a fixed order. The relative one depends on
 * ReadPositionManager.currentChapter, global state rather than anything passed in.
 */
private fun resolveResource(epub: Book, href: String): InputStream? {
    val hrefDecode = href
    // 当前章节所在文件，用于拼接相对路径
    val basePath = ReadPositionManager.currentChapter?.chapterUrl
        ?.substringBeforeLast('#') ?: ""

    // 构建候选路径集合
    val candidates = LinkedHashSet<String>()
    // Example: href "img/a.png" with current chapter "text/ch1.xhtml" tries "img/a.png", then
    // ReaderHtmlHelper.resolveRelativePath("text/ch1.xhtml", "img/a.png"), then "../img/a.png" and
    // "/img/a.png". The set drops the repeated unprefixed form.
    candidates.add(hrefDecode)
    // 去掉开头的 "/"
    candidates.add(hrefDecode.removePrefix("/"))
    if (basePath.isNotEmpty()) { // 按当前章节文件的目录拼接
        candidates.add(ReaderHtmlHelper.resolveRelativePath(basePath, hrefDecode))
    }
    candidates.add("../$hrefDecode") // 上级目录
    candidates.add("/$hrefDecode") // 加上开头的 "/"

    // 按顺序依次尝试，命中即返回
    for (candidate in candidates) {
        val mediaResource = epub.getResources().getByHref(candidate)
            ?: epub.getResources().getByIdOrHref(candidate)
        // A resource whose stream cannot be opened counts as a miss, and the next candidate is
        // tried.
        val stream = mediaResource?.runCatching { getInputStream() }?.getOrNull()
        if (stream != null) return stream
    }

    // 兜底：遍历全部资源按文件名匹配
    val tailPath = hrefDecode.substringAfterLast("/")
    // The file-name search runs only when the href contains a '/' and does not end with one. It
    // returns the first resource with that name, possibly from another directory.
    if (tailPath.isNotEmpty() && tailPath != hrefDecode) {
        val fallbackResource = epub.getResources().getAll()
            ?.firstOrNull { it.getHref().substringAfterLast("/") == tailPath }
        val stream = fallbackResource?.runCatching { getInputStream() }?.getOrNull()
        if (stream != null) return stream
    }
    return null
}
