/*
 * Manages local books: it opens a parser for each book file, caches it, imports files into the
 * database, and serves chapter lists and chapter text. getReader is the single entry point for
 * parsers. It picks the EPUB, TXT or PDF parser and keeps at most MAX_CACHE_SIZE of them in
 * readerCache, evicting in the order recorded by openedPaths. Import runs saveImportedBook →
 * importBook → buildBookEntity; buildBookEntity calls getReader, so a newly imported book's parser
 * is already cached. evictBook and releaseReader free parser resources, and both readerCache and
 * openedPaths must be changed only under the object lock so they stay in step.
 */
package com.galletia.zsread.modules.book.manager

import android.net.Uri
import app.database.schema.AppDatabaseHolder
import app.theme.FileUtils2
import app.reader2.BookTitleResolver
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.k6
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.n6_2
import com.google.android.gms.internal.mlkit_common.q7
import com.google.android.gms.internal.mlkit_language_id_common.o_2
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.ActionDispatcher
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.data.file.FileInfo
import com.galletia.zsread.data.miss.BookTypeMismatchMiss
import com.galletia.zsread.data.miss.EpubEncryptedMiss
import com.galletia.zsread.data.miss.FileEmptyMiss
import com.galletia.zsread.data.miss.FileNotFoundMiss
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.modules.book.manager.book.BookImageHandler
import com.galletia.zsread.modules.book.manager.book.cacheBookResources
import com.galletia.zsread.modules.book.manager.book.BookSource
import com.galletia.zsread.modules.book.manager.book.EpubEncryptionChecker
import com.galletia.zsread.modules.book.manager.book.EpubReader
import com.galletia.zsread.modules.book.manager.book.PdfBookParser
import com.galletia.zsread.modules.book.manager.book.TxtBookReader
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.FileTypeSniffer
import com.galletia.zsread.utils.OffsetClock
import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 书籍管理器
 */
object BookManager {
    // 使用ConcurrentHashMap保证线程安全
    val readerCache = ConcurrentHashMap<String, BookSource>()
    // 记录已打开的书籍路径，用于缓存清理
    val openedPaths = LinkedHashSet<String>()
    /**
     * Once a seventh distinct path is added, the earliest path in openedPaths is evicted, so six
     * parsers stay cached.
     */
    private const val MAX_CACHE_SIZE = 6

    // 书籍内容目录
    var bookDir: String? = null

    /**
     * 获取或创建书籍解析器实例
     * 采用缓存机制避免重复解析
     *
     * @param book 书籍对象
     * @return 书籍解析器实例或null
     */
    fun getReader(book: BookEntity): BookSource? {
        // A book with an empty path never gets a parser, and every caller treats the null as
        // "unreadable".
        if (book.bookPath.isEmpty()) return null
        // 尝试从缓存获取
        readerCache[book.bookPath]?.let { cached ->
            if (cached.book.id == book.id) {
                return cached
            }
        }

        // 缓存未命中，同步创建新实例
        return synchronized(this) {
            // 双重检查锁定
            readerCache[book.bookPath]?.let { doubleCheck ->
                if (doubleCheck.book.id == book.id) {
                    return@synchronized doubleCheck
                }
                // id不同，移除旧缓存
                evictBook(book.bookPath)
            }

            // 创建新解析器实例
            val reader = when {
                // EPUB is tested before TXT, so a path matching both gets EpubReader. PDF parsers
                // start with pageCount -1, the same reset value releaseReader writes.
                FileUtils2.isEpubFile(book.bookPath, book.bookExt) -> EpubReader(book)
                FileUtils2.isTxtFile(book.bookPath, book.bookExt) -> TxtBookReader(book)
                FileUtils2.hasExtension(book.bookPath, book.bookExt, ".pdf") -> PdfBookParser(book).apply { pageCount = -1 }
                else -> null
            }

            // 添加到缓存，超出上限时移除最早打开的书籍
            if (reader != null) {
                // The reader is stored only when the path is new to openedPaths. If the path was
                // already recorded, the reader is returned but not cached.
                if (openedPaths.add(book.bookPath)) {
                    readerCache[book.bookPath] = reader
                }
                // openedPaths keeps insertion order, so firstOrNull is the earliest-opened path.
                // The new path is last, so it is never the one removed. Failures while releasing
                // are swallowed.
                if (openedPaths.size > MAX_CACHE_SIZE) {
                    // 移除最早打开的书籍
                    val oldestPath = openedPaths.firstOrNull()
                    if (oldestPath != null) {
                        runCatching {
                            openedPaths.remove(oldestPath)
                            releaseReader(readerCache.remove(oldestPath))
                        }
                    }
                }
            }
            reader
        }
    }

    /**
     * A PDF parser's renderer, descriptors and pdfium document are each closed in their own
     * runCatching, so one failing close does not stop the rest. Every field is then nulled under
     * the parser's lock. Other types use their own release(), and null is ignored.
     */
    fun releaseReader(reader: BookSource?) {
        when (reader) {
            is PdfBookParser -> {
                synchronized(reader) {
                    runCatching { reader.pdfRenderer?.close() }
                    reader.pdfRenderer = null

                    runCatching { reader.rendererDescriptor?.close() }
                    reader.rendererDescriptor = null

                    runCatching {
                        reader.pdfiumDocument?.let { doc ->
                            reader.pdfiumCore?.closeDocument(doc)
                        }
                    }
                    reader.pdfiumDocument = null

                    runCatching { reader.documentDescriptor?.close() }
                    reader.documentDescriptor = null

                    reader.pdfiumCore = null
                    reader.pageCount = -1
                }
            }
            else -> reader?.release() // 非 PDF 类型仍调用自定义 release()
        }
    }

    /**
     * 校验并缓存书籍资源，必要时清理内容缓存
     *
     * @param book 书籍对象
     * @param deleteRes 是否允许清理缓存
     * @return 操作是否成功
     */
    suspend fun removeBook(book: BookEntity, deleteRes: Boolean): Boolean {
        // PDFs skip all resource checks and report success without opening a parser.
        if (book.isPdf) {
            return true
        }
        val parser = getReader(book) ?: return false

        // When deleteRes is false, each resource accepted by n6_2.a must already have a file of
        // the same name in the content dir. One missing file returns false.
        if (!deleteRes) {
            val cacheDir = book.obtContentDir()
            for (resource in parser.resources) {
                val href = resource.href ?: continue
                val type = resource.mediaType?.name ?: ""
                if (n6_2.a(href, type)) {
                    val fileName = FileUtils.getFileName(href)
                    if (fileName.isNullOrEmpty()) continue
                    if (!File(cacheDir, fileName).isFile) {
                        return false
                    }
                }
            }
        }

        // If cacheBookResources returns true and clearing is not allowed, the result is false. If
        // clearing is allowed, the content cache, the span tokens and every file in the data dir
        // are cleared, and the result is true.
        val cacher = cacheBookResources(parser, book)

        if (cacher) {
            if (!deleteRes) {
                return false
            }
            BookContentManager.cache.evictAll()
            BookContentManager.spanTokens.clear()
            FileUtils.deleteFilesInDir(StoragePaths.dataDirLazy.value)
        }
        return true
    }

    /**
     * 导入书籍核心逻辑
     *
     * @param uri 书籍文件URI
     * @return Pair(是否新书籍, 书籍实体)
     */
    suspend fun importBook(uri: Uri): Pair<Boolean, BookEntity> {
        // A null FileInfo raises FileNotFoundMiss, and a size of 0 or less raises FileEmptyMiss.
        val fileInfo = FileInfo.fromUri(uri) ?: throw FileNotFoundMiss()
        if (fileInfo.size <= 0L) {
            throw FileEmptyMiss()
        }

        // A book whose path already exists is reused: its chapters are deleted and its parser
        // evicted, so later reads parse the file again.
        val existingBook = AppDatabaseHolder.getDatabase().bookDao.findByBookPath(fileInfo.path)
        return if (existingBook != null) {
            // 书籍已存在 - 清理旧数据
            AppDatabaseHolder.getDatabase().bookChapterDao.deleteAllByBook(existingBook.id)
            evictBook(existingBook.bookPath)
            Pair(false, existingBook)
        } else {
            // 构建新书籍实体
            Pair(true, buildBookEntity(fileInfo))
        }
    }

    /**
     * 导入书籍到数据库
     *
     * @param uri 书籍文件URI
     * @param coverReplace 新书籍无论该值如何均插入新记录
     * @return 导入的书籍实体
     */
    suspend fun saveImportedBook(uri: Uri, coverReplace: Boolean): BookEntity? {
        // 执行导入
        val importResult = runCatching { importBook(uri) }
            .getOrElse { e ->
                n0_2.error("BookManager", e)
                // Every failure is logged. Only EpubEncryptedMiss and BookTypeMismatchMiss reach
                // the caller; any other error makes the result null.
                if (e !is EpubEncryptedMiss && e !is BookTypeMismatchMiss) return null
                throw e
            }

        val (isNewBook, book) = importResult

        // 处理数据库操作
        if (isNewBook) {
            o_2.b("bookGroup")
            q7.b(ActionDispatcher(null, 4))
            Mutex()
            if (coverReplace) {
                // 插入新书籍
                AppDatabaseHolder.getDatabase().bookDao.insert(book)
            } else {
                // 新书籍尚无记录，同样插入
                AppDatabaseHolder.getDatabase().bookDao.insert(book)
            }
            // 提升书籍表的同步版本，无记录时新建
            val now = System.currentTimeMillis()
            // A return of 0 means no row for "book" was updated, so one is inserted with version
            // 1.
            if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion("book", now) == 0) {
                AppDatabaseHolder.getDatabase().syncDirtyDao
                    .deprecatedInsert(SyncDirtyEntity(0L, "book", 1L, now))
            }
        }

        // 已存在的书籍重置总数
        if (!isNewBook) {
            // The stored total count of an existing book is reset to 0 and written back before
            // k6.a runs with its id.
            book.bookTotalCount = 0
            AppDatabaseHolder.getDatabase().bookDao.update(book)
            k6.a(book.id)
        }

        // Runs for both new and existing books.
        BookPreloader.preloadIfShort(book)
        return book
    }

    /**
     * 从缓存或解析器获取章节内容
     *
     * @param book 书籍对象
     * @param chapter 章节对象
     * @return 章节内容字符串
     */
    suspend fun getChapterContent(book: BookEntity, chapter: BookChapterEntity): String {
        // An unreadable book yields an empty string rather than an error.
        val reader = getReader(book) ?: return ""

        // 章节内容锁
        val chapterLock = reader.cache.getOrPut(chapter.chapterNo) { Any() }

        // Preparing, reading the cache file and writing it happen under one lock, so two threads
        // never write the same chapter file at once.
        synchronized(chapterLock) {
            // 准备章节资源
            reader.prepareChapter(chapter)

            // 检查缓存文件
            val cacheFile = reader.getChapterFile(chapter)

            // An existing but empty cache file counts as a miss and the chapter is parsed again.
            if (FileUtils.isFileExists(cacheFile)) {
                val cachedContent = FileIOUtils.readFile2String(cacheFile)!!
                if (cachedContent.isNotEmpty()) {
                    return cachedContent
                }
            }
            // 解析章节内容
            val content = reader.getChapterContent(chapter)
            // Empty parse results are neither cached nor reported as errors.
            if (content.isNullOrEmpty()) return ""

            // 写入缓存文件
            if (FileUtils.isFileExists(cacheFile)) {
                // Any stale file, such as an empty one, is deleted before the new content is
                // written.
                FileUtils.delete(cacheFile)
            }
            FileIOUtils.writeFileFromString(cacheFile, content)
            return content
        }
    }

    /**
     * 获取书籍章节列表
     *
     * @param book 书籍对象
     * @return 章节列表
     */
    suspend fun getChapters(book: BookEntity): List<BookChapterEntity> {
        val reader = getReader(book) ?: return arrayListOf()
        // The cast checks only that the result is a List, not its element type; any other result
        // gives an empty list.
        return reader.openDocument() as? List<BookChapterEntity> ?: arrayListOf()
    }
    /**
     * 从文件元数据构建书籍实体
     *
     * @param fileInfo 文档文件对象
     * @return 构建的书籍实体
     */
    suspend fun buildBookEntity(fileInfo: FileInfo): BookEntity {
        // 创建基础书籍实体
        val book = BookEntity(
            id = DeviceIdUtils.generateId(),
            userId = SPUser.userId,
            bookPath = fileInfo.path,
            bookExt = fileInfo.ext,
            bookSize = fileInfo.size,
            createTime =  OffsetClock.currentTimeMillis(),
            updateTime = OffsetClock.currentTimeMillis(),
            lastReadTime = OffsetClock.currentTimeMillis()
        )

        // 校验文件类型
        if (!FileTypeSniffer.matchesFormat(fileInfo.path, fileInfo.ext)) {
            // The format check runs before the encryption check and before any parser is created,
            // so a mismatched file never reaches getReader.
            throw BookTypeMismatchMiss()
        }

        // 检查EPUB加密（仅限EPUB文件）
        if (FileUtils2.isEpubFile(fileInfo.path, fileInfo.ext) &&
            EpubEncryptionChecker.isEncryptedEpub(fileInfo.path)) {
            throw EpubEncryptedMiss()
        }

        // 获取书籍解析器
        val reader = getReader(book)

        // 验证有效性
        if (reader == null || !reader.hasContent()) {
            // A missing parser, or one with no content, aborts the import. The parser stays cached
            // under the new book's id.
            throw IllegalStateException("Book Read Fail!")
        }
        // 获取书籍基本信息
        val basicInfo = reader.basicInfo
        // Each missing metadata field falls back separately: the name to the file name, the other
        // fields to empty strings.
        book.name = basicInfo?.bookName ?: fileInfo.name
        book.author= basicInfo?.bookUser ?: ""
        book.bookIntro= basicInfo?.bookDesc ?: ""
        book.localCover= basicInfo?.bookCover ?: ""

        // 处理图片并预缓存
        cacheBookResources(reader, reader.book)
        // 尝试从文件名提取书名和作者
        if (book.name.isEmpty()) {
            // Only when the name is still empty is it derived from the file name. For example,
            // "abc《Title》作者：Writer" matches the first pattern, giving title "Title" and author
            // "Writer".
            var fileName = FileUtils.getFileNameNoExtension(fileInfo.path)
            var title = ""
            var author = ""

            // Patterns are tried in order, and the first non-empty title ends both loops through
            // the labeled break. With no match, the bare file name stays the name.
            patterns@ for (pattern in TITLE_PATTERNS) {
                val matcher = pattern.matcher(fileName)
                while (matcher.find()) {
                    title = matcher.group(2) ?: ""
                    author = matcher.group(3) ?: ""
                    if (title.isNotEmpty()) break@patterns
                }
            }
            if (title.isNotEmpty()) fileName = title
            book.name = fileName
            // An author taken from metadata is kept; the file-name author only fills an empty one.
            book.author = book.author.ifEmpty { author }
        }

        // 优化书名提取
        if (FileUtils2.isTxtFile(fileInfo.path, fileInfo.ext)) {
            // For TXT files, the title resolver gets at most the first 8192 characters on demand.
            // At end of file, read returns -1, which is coerced to 0 and gives an empty string.
            book.name = BookTitleResolver.resolveTitle(
                storedName = book.name,
                loadContent = { File(fileInfo.path).bufferedReader().use { r -> CharArray(8192).let { String(it, 0, r.read(it).coerceAtLeast(0)) } } }
            )
        }
        return book
    }
    /**
     * Order matters: the "作者：" form is tried before the bare 《》 form, which would otherwise take
     * the whole tail, "作者：" included, as the author. The "(^)" groups keep the title and author in
     * groups 2 and 3 for every pattern.
     */
    val TITLE_PATTERNS = arrayOf(
        "(.*?)《([^《》]+)》.*?作者：(.*)".toPattern(),
        "(.*?)《([^《》]+)》(.*)".toPattern(),
        "(^)(.+) 作者：(.+)$".toPattern(),
        "(^)(.+) by (.+)$".toPattern()
    )
    /**
     * 移除书籍缓存并释放解析器
     *
     * @param bookPath 书籍路径
     */
    fun evictBook(bookPath: String) {
        // This uses the same lock as getReader, so the two collections stay in step. An unknown
        // path does nothing.
        synchronized(this) {
            openedPaths.remove(bookPath)
            val reader = readerCache.remove(bookPath)
            if (reader != null) {
                releaseReader(reader)
            }
        }
    }
}
