/*
 * Defines what each book format must supply to the reader: chapter text, embedded resources,
 * resource streams and basic info. Overridable defaults cover download skipping, TOC checks and
 * release. getChapterFile combines contentDir, contentVersion and chapterNo. A subclass that
 * changes contentVersion therefore looks for chapter files under new names, and files written
 * under the old version are not found.
 */
package com.galletia.zsread.modules.book.manager.book

import com.galletia.zsread.data.book.BookBasicInfo
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import me.ag2s.epublib.domain.Resource
import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * 阅读器书源的抽象基类。
 *
 * @property book 数据库实体
 * @property cache 按键缓存的衍生数据
 */
abstract class BookSource(
    val book: BookEntity
) {
    /** 打开底层文档对象。 */
    abstract fun openDocument(): Any?

    val cache = ConcurrentHashMap<Any, Any>()

    /**
     * true 表示底层书源存在可读章节内容。
     */
    abstract fun hasContent(): Boolean

    /**
     * 取指定章节的内容文本。
     */
    abstract fun getChapterContent(chapter: BookChapterEntity): String?

    /**
     * 书内资源列表。
     */
    abstract val resources: ArrayList<Resource>

    /**
     * 章节预处理，默认空实现。
     */
    open fun prepareChapter(chapter: BookChapterEntity) {}

    /**
     * 内容版本号，用于 [getChapterFile] 的文件名拼接。
     */
    open val contentVersion: String
        get() = "v1"

    /**
     * 章节落盘文件（contentDir 下的 `body_{version}_{chapterNo}.zsc`）。
     */
    open fun getChapterFile(chapter: BookChapterEntity): File {
        // Example: version "v1" and chapterNo 12 give body_v1_12.zsc in contentDir.
        return File(book.obtContentDir(), "body_${contentVersion}_${chapter.chapterNo}.zsc")
    }

    /**
     * 判断指定章节是否可以跳过下载，默认 false。
     */
    open fun canSkipDownload(entity: BookChapterEntity): Boolean = false

    /** 章节地址是否对应目录条目，默认 false。 */
    open fun isTocChapter(entity: BookChapterEntity): Boolean = false

    /**
     * 书籍基础信息。
     */
    abstract val basicInfo: BookBasicInfo?

    /**
     * 打开书内资源流，取不到时返回 null。
     */
    abstract fun openResource(path: String): InputStream?

    /** 释放资源，默认空实现。 */
    open fun release() {}
}
