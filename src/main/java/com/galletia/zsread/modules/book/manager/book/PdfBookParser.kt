/*
 * Adapts a PDF file to BookSource using two native back ends, each over its own file descriptor:
 * Android's PdfRenderer draws pages to bitmaps, and Pdfium supplies document metadata and the
 * bookmark tree. Both are opened lazily with double-checked locking on the instance and cached in
 * volatile fields, and whichever opens first sets pageCount. openDocument turns bookmarks into
 * page-range chapters, or one chapter per page when there are none. getChapterContent emits img
 * tags naming pdf_page_N, and openResource resolves those names by rendering the page to JPEG
 * bytes. basicInfo merges metadata with a title and author guessed from the file name, plus a
 * cached or freshly rendered first-page cover.
 */
package com.galletia.zsread.modules.book.manager.book

import me.ag2s.epublib.domain.Resource
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.android.gms.internal.mlkit_common.a7
import com.google.android.gms.internal.mlkit_common.n0_2
import com.shockwave.pdfium.PdfiumCore
import com.galletia.zsread.data.book.BookBasicInfo
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock

import com.shockwave.pdfium.PdfDocument.Bookmark as BookmarkNode
import com.shockwave.pdfium.PdfDocument as PdfiumDocument

import splitties.init.appCtx

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.regex.Pattern

class PdfBookParser(book: BookEntity) : BookSource(book) {

    @Volatile var pdfRenderer: PdfRenderer? = null
    @Volatile var rendererDescriptor: ParcelFileDescriptor? = null

    @get:JvmName("pdfiumCoreOrNull") @Volatile var pdfiumCore: PdfiumCore? = null
    @get:JvmName("pdfiumDocumentOrNull") @Volatile var pdfiumDocument: PdfiumDocument? = null
    @Volatile var documentDescriptor: ParcelFileDescriptor? = null

    @Volatile var pageCount: Int = 0

    override val resources: ArrayList<Resource> = arrayListOf()

    override val basicInfo: BookBasicInfo get() {
        // 1. 准备兜底信息（从文件名）
        val fileName = FileUtils.getFileNameNoExtension(book.bookPath).ifEmpty { 
            File(book.bookPath).nameWithoutExtension
        }.ifEmpty { book.name }
        
        val nameFromFile = titleAuthorSmart(fileName)

        // 2. 获取元数据字典
        val meta = runCatching {
            // Any failure opening the document or reading its metadata yields null meta, so every
            // field below falls back to file-name values or empty strings.
            getPdfiumDocument()?.run { getPdfiumCore().getDocumentMeta(this) }
        }.getOrNull()

        // 3. 最终字段确定
        val title = cleanTitle(meta?.title).ifEmpty { nameFromFile.first }.ifEmpty { fileName }
        val author = cleanTitle(meta?.author).ifEmpty { nameFromFile.second }
        val subject = cleanTitle(meta?.subject)
        val keywords = cleanTitle(meta?.keywords)

        // 4. 选取封面：缓存可用则复用，否则渲染首页生成
        val coverFile = File(book.obtContentDir(), "cover.jpg")
        // A cached cover is reused only if it exists, is over 50 bytes and is not mostly black. It
        // is decoded at 1/8 scale to keep the check cheap. A file that fails to decode counts as
        // not bad and is reused.
        val shouldPrepareCover = if (FileUtils.isFileExists(coverFile) && FileUtils.getLength(coverFile) > 50L) {
            val options = BitmapFactory.Options().apply { inSampleSize = 8 }
            val isBad = BitmapFactory.decodeFile(coverFile.absolutePath, options)?.let { bitmap ->
                runCatching { bitmap.isMostlyBlack() }.getOrDefault(false).also { runCatching { bitmap.recycle() } }
            } == true
            if (isBad) n0_2.debug("basic. cover cache is almost black, recreate: ${coverFile.absolutePath}", "ZSPdfReader")
            !isBad
        } else false


        val finalCoverPath = if (shouldPrepareCover) {
            n0_2.debug("basic. user cache, coverPath: ${coverFile.absolutePath}", "ZSPdfReader")
            coverFile.absolutePath
        } else {
            // Takes the same lock as openResource, because PdfRenderer allows only one open page
            // at a time.
            synchronized(this) {
                runCatching {
                    val renderer = pdfRenderer ?: obtPdfRenderer()
                    // With no renderer or no pages the cover path is empty, as it is when
                    // rendering or saving throws.
                    if (renderer == null || renderer.pageCount <= 0) return@runCatching ""
                    val bitmap = renderer.openPage(0).renderAndClose()
                    ImageUtils.save(bitmap, coverFile, Bitmap.CompressFormat.JPEG, 80)
                    runCatching { bitmap.recycle() }
                    n0_2.debug("basic. create new, coverPath: ${coverFile.absolutePath}", "ZSPdfReader")
                    coverFile.absolutePath
                }.getOrElse { "" }
            }
        }


        return BookBasicInfo(title, "", subject, author, finalCoverPath, keywords).also {
            n0_2.debug("basic. BookBasicInfo = $it", "ZSPdfReader")
        }
    }

    /**
     * Samples roughly a 20 by 20 grid. For 1000x1500 the steps are 50 and 75, giving 400 samples;
     * the bitmap is mostly black when more than 368 have an RGB sum under 45. Below 20 pixels
     * wide, a step of zero is raised to 1.
     */
    private fun Bitmap.isMostlyBlack(): Boolean {
        val xStep = (width / 20).coerceAtLeast(1)
        val yStep = (height / 20).coerceAtLeast(1)
        var dark = 0
        var total = 0
        for (y in 0 until height step yStep) {
            for (x in 0 until width step xStep) {
                val c = getPixel(x, y)
                val lum = android.graphics.Color.red(c) + android.graphics.Color.green(c) + android.graphics.Color.blue(c)
                if (lum < 45) dark++
                total++
            }
        }
        return total > 0 && dark.toFloat() / total.toFloat() > 0.92f
    }

    override fun openDocument(): List<BookChapterEntity>? {
        // Opens the renderer only to learn pageCount; any exception is swallowed and leaves the
        // count at zero.
        if (pageCount <= 0) runCatching { obtPdfRenderer() }
        val total = pageCount

        if (total <= 0) {
            n0_2.debug("chapters. pageCount = $total", "ZSPdfReader")
            return null
        }

        val chapters = arrayListOf<BookChapterEntity>()

        // 优先从 PDF 目录书签解析章节
        val pdfBookmarks = getPdfiumDocument()?.let { doc -> runCatching { getPdfiumCore().getTableOfContents(doc) }.getOrNull() }.orEmpty()
        if (pdfBookmarks.isNotEmpty()) {
            val tocChapters = arrayListOf<BookChapterEntity>()
            collectChapters(pdfBookmarks, tocChapters, total, 0)

            // 同章节同页去重
            val seen = HashSet<String>()
            // Drops bookmarks that repeat the same start page and title, keeping the first one met
            // in traversal order.
            val deduped = tocChapters.filter { seen.add("${it.staIndex}_${it.title}") }

            // 按 staIndex 排序
            val sorted = deduped.sortedBy { it.staIndex }.toMutableList()

            // 首章不从第0页开始则补前言占位
            val firstPage = sorted.firstOrNull()?.staIndex ?: 0L
            // A placeholder covers the pages before the first bookmark. If the first bookmark
            // starts at page 4, the placeholder starts at page 0 and later gets endIndex 3.
            if (firstPage > 0) {
                val title = book.name.ifEmpty { "第1页" }
                sorted.add(0, createChapter(0, 0, 0, title))
            }

            // Renumbers after sorting, because collectChapters numbered chapters in tree order.
            val finalChapters = sorted.mapIndexed { index, chapter ->
                chapter.apply {
                    chapterNo = index
                    chapterUrl = "pdf_chapter_$index"
                }
            }

            n0_2.debug("parseTocChapters. bookmarks = ${pdfBookmarks.size}, chapters = ${finalChapters.size}", "ZSPdfReader")
            chapters.addAll(finalChapters)
        }

        // 兜底：书签为空时逐页建章节
        if (chapters.isEmpty()) {
            // One chapter per page, with 1-based titles.
            for (i in 0 until total) {
                chapters.add(createChapter(chapters.size, i, 0, "第${i + 1}页"))
            }
        }

        // 补充章节间的 URL 引用和 endIndex
        chapters.forEachIndexed { index, chapter ->
            chapter.chapterNo = index
            if (chapter.chapterUrl.isEmpty()) {
                chapter.chapterUrl = "pdf_chapter_$index"
            }
            // Chains each chapter to the next one's URL; the last chapter gets an empty string.
            chapter.nextChapterUrl = chapters.getOrNull(index + 1)?.chapterUrl.orEmpty()

            val nextStaIndex = chapters.getOrNull(index + 1)?.staIndex?.toInt()
            // A chapter without a start page is treated as starting at its own index.
            val currentStaIndex: Long = chapter.staIndex ?: index.toLong()
            chapter.endIndex = when {
                // A chapter ends on the page before the next chapter starts. Starts 3 and 7 give
                // endIndex 6. The last chapter runs to the last page. When the next start is not
                // later, it covers only its own page, capped at the last page.
                nextStaIndex != null && nextStaIndex > currentStaIndex -> (nextStaIndex - 1).toLong()
                nextStaIndex == null -> (total - 1).toLong()
                else -> currentStaIndex.coerceAtMost((total - 1).toLong())
            }
        }

        n0_2.debug("chapters. total = ${chapters.size}", "ZSPdfReader")
        return chapters
    }

    /**
     * Reports content only once a back end has set a positive pageCount.
     */
    override fun hasContent(): Boolean {
        if (pageCount < 0) obtPdfRenderer()
        return pageCount > 0
    }

    /**
     * Pages run from staIndex to endIndex inclusive. Start 3 and end 6 give four tags, pdf_page_3
     * to pdf_page_6. An end below the start is raised to the start, giving one page.
     */
    override fun getChapterContent(chapter: BookChapterEntity): String {
        val start = chapter.staIndex?.toInt() ?: chapter.chapterNo
        val end = chapter.endIndex?.toInt()?.coerceAtLeast(start) ?: start
        return buildString {
            for (page in start..end) {
                append("<img src='pdf_page_").append(page).append("' />")
            }
        }
    }

    override fun openResource(href: String): InputStream? {
        // Only page names produced by getChapterContent are handled; any other href or a
        // non-numeric suffix returns null.
        if (!href.startsWith("pdf_page_")) return null
        val pageIndex = href.substringAfter("pdf_page_").toIntOrNull() ?: return null
        // Serialised with cover rendering, so only one renderer page is open at a time.
        return synchronized(this) {
            runCatching {
                val renderer = pdfRenderer ?: obtPdfRenderer() ?: return@runCatching null
                // Out-of-range pages return null instead of letting openPage throw.
                if (pageIndex < 0 || pageIndex >= renderer.pageCount) return@runCatching null
                val bitmap = renderer.openPage(pageIndex).renderAndClose()
                val output = ByteArrayOutputStream()
                // The whole page is held in memory as JPEG bytes at quality 85 before being
                // returned as a stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
                runCatching { bitmap.recycle() }
                ByteArrayInputStream(output.toByteArray())
            }.getOrNull()
        }
    }

    // ───────────────── 内部工具方法 ─────────────────

    private fun createChapter(index: Int, staIndex: Int, depth: Int, title: String): BookChapterEntity =
        BookChapterEntity(
            id = DeviceIdUtils.generateId(),
            bookId = book.id,
            chapterUrl = "pdf_chapter_$index",
            title = title,
            chapterNo = index,
            chapterLevel = depth,
            staIndex = staIndex.toLong(),
            endIndex = staIndex.toLong(),
            createTime = OffsetClock.currentTimeMillis(),
            updateTime = OffsetClock.currentTimeMillis()
        )

    /**
     * Walks the bookmark tree depth-first, adding each parent before its children. Each chapter's
     * number is the list size when it is added. Bookmarks whose page is outside 0 until total are
     * skipped, but their children are still visited one level deeper.
     */
    private fun collectChapters(
        nodes: List<BookmarkNode>,
        out: ArrayList<BookChapterEntity>,
        total: Int,
        depth: Int
    ) {
        for (node in nodes) {
            val page = node.pageIndex.toInt()
            if (page in 0 until total) {
                val title = cleanTitle(node.title).ifEmpty { "第${page + 1}页" }
                out.add(createChapter(out.size, page, depth, title))
            }
            if (!node.children.isNullOrEmpty()) {
                collectChapters(node.children, out, total, depth + 1)
            }
        }
    }

    /**
     * Lazily creates one PdfiumCore per parser, rechecking inside the lock so two threads do not
     * both create it.
     */
    private fun getPdfiumCore(): PdfiumCore =
        pdfiumCore ?: synchronized(this) {
            pdfiumCore ?: PdfiumCore(appCtx).also { pdfiumCore = it }
        }

    /**
     * Double-checked lazy open; obtPdfiumDocument runs at most once at a time, under the instance
     * lock.
     */
    private fun getPdfiumDocument(): PdfiumDocument? {
        pdfiumDocument?.let { return it }
        synchronized(this) {
            pdfiumDocument?.let { return it }
            return obtPdfiumDocument()
        }
    }

    /**
     * Non-content paths need an existing, readable file. Any exception closes and clears the
     * descriptor and returns null. Success also sets pageCount.
     */
    private fun obtPdfiumDocument(): PdfiumDocument? = runCatching {
        val uri = a7.c(book.bookPath)
        val descriptor = (if (uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT) {
            appCtx.contentResolver.openFileDescriptor(uri, "r")
        } else {
            val file = File(book.bookPath)
            if (!file.exists() || !file.canRead()) {
                n0_2.debug("obtPdfiumDocument: File not accessible - ${book.bookPath}", "ZSPdfReader")
                return@runCatching null
            }
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }) ?: return@runCatching null

        // Stored before the document is built, so the onFailure branch can close it if newDocument
        // or getPageCount throws.
        documentDescriptor = descriptor
        pdfiumDocument = getPdfiumCore().newDocument(descriptor, null)
        pageCount = getPdfiumCore().getPageCount(pdfiumDocument!!)
        pdfiumDocument
    }.onFailure {
        n0_2.debug("obtPdfiumDocument: ${it.message}", "ZSPdfReader")
        documentDescriptor?.runCatching { close() }
        documentDescriptor = null
    }.getOrNull()

    /**
     * Content-scheme values from a7.c open through the content resolver, other paths as read-only
     * files. If the PdfRenderer constructor throws, the descriptor is closed and the error is
     * rethrown to the caller.
     */
    private fun obtPdfRenderer(): PdfRenderer? {
        pdfRenderer?.let { return it }
        synchronized(this) {
            pdfRenderer?.let { return it }

            val uri = a7.c(book.bookPath)
            if (uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT) {
                val descriptor = appCtx.contentResolver.openFileDescriptor(uri, "r")
                descriptor?.let {
                    val renderer = try { PdfRenderer(it) } catch (e: Throwable) { runCatching { it.close() }; throw e }
                    pageCount = renderer.pageCount
                    pdfRenderer = renderer
                }
                rendererDescriptor = descriptor
                return pdfRenderer
            }

            val file = File(book.bookPath)
            if (!file.exists() || !file.canRead()) {
                n0_2.debug("obtRenderer: File not accessible - ${book.bookPath}", "ZSPdfReader")
                return null
            }

            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            descriptor?.let {
                val renderer = try { PdfRenderer(it) } catch (e: Throwable) { runCatching { it.close() }; throw e }
                pageCount = renderer.pageCount
                pdfRenderer = renderer
            }
            rendererDescriptor = descriptor
            return pdfRenderer
        }
    }

    companion object {
        /**
         * Tried in order, and the first pattern with a non-empty title wins. "《Foo》作者：Bar" matches
         * the first pattern and gives title Foo, author Bar. "Foo by Bar" matches only the last
         * one.
         */
        private val TITLE_AUTHOR_PATTERNS = listOf(
            Pattern.compile("(.*?)《([^《》]+)》.*?作者：(.*)"),
            Pattern.compile("(.*?)《([^《》]+)》(.*)"),
            Pattern.compile("(^)(.+) 作者：(.+)$"),
            Pattern.compile("(^)(.+) by (.+)$")
        )

        /**
         * With no match, the whole name becomes the title and the author is empty.
         */
        private fun titleAuthorSmart(rawName: String): Pair<String, String> {
            val fileNameNoExt = rawName
            for (pattern in TITLE_AUTHOR_PATTERNS) {
                val matcher = pattern.matcher(fileNameNoExt)
                while (matcher.find()) {
                    val title = matcher.group(2)?.trim().orEmpty()
                    val author = matcher.group(3)?.trim().orEmpty()
                    if (title.isNotEmpty()) return Pair(title, author)
                }
            }
            return Pair(fileNameNoExt, "")
        }

        /**
         * Strips NUL characters and trims. "Untitled" in any case becomes empty, so callers'
         * fallbacks apply.
         */
        private fun cleanTitle(s: String?): String {
            val cleaned = s?.replace("\u0000", "")?.trim() ?: ""
            return if (cleaned.equals("untitled", ignoreCase = true)) "" else cleaned
        }

        // 渲染为白底位图，无论成功与否都关闭页面
        private fun PdfRenderer.Page.renderAndClose(): Bitmap {
            // The bitmap is erased to white first, so parts the page leaves unpainted are not
            // transparent when compressed to JPEG. The page is closed on both the success path and
            // the failure path.
            val bitmap = try {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                    eraseColor(android.graphics.Color.WHITE)
                    render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
            } catch (e: Throwable) {
                runCatching { close() }
                throw e
            }
            runCatching { close() }
            return bitmap
        }
    }

}
