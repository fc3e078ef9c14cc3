/*
 * Saves a reading position sent from the web client into the book record. It looks up the book and
 * maps the requested chapter number to its position in the stored chapter list. From that it
 * derives a percentage and an "n/total" label, and fills in a chapter name. When touchShelf is
 * false, only the progress fields are written through the DAO. When it is true, the repository
 * also stamps the current read time, and the book's group gets the same time and is marked dirty.
 * Debug lines are logged before and after writing when DebugLogger is enabled.
 */
package com.galletia.zsread.modules.wifi

import android.util.Log
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.utils.OffsetClock
import app.database.schema.AppDatabaseHolder
import debuglog.DebugLogger
import kotlin.math.max
import app.status.SuccessResult
import app.status.WifiError
import app.status.WifiProgressRequest
import app.status.WifiResult
import com.galletia.zsread.database.repository.BookRepository

internal suspend fun webSaveProgress(
    loader: BookContentLoader,
    bookId: String,
    request: WifiProgressRequest,
): WifiResult<Unit> {
    //步骤一：查书
    val entity = loader.bookRepository.findBook(bookId)
        ?: return WifiError("not_found", "book not found").also {
            val webSaveMiss = "webSave miss book=$bookId"
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(Log.WARN, "BookProgressDbg", webSaveMiss)
                DebugLogger.logToFile("BookProgressDbg", "error", webSaveMiss)
            }
        }

    //步骤二：解析请求章节索引
    val requestedIndex = request.chapterIndex
    val list = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(bookId)
    val chapters = list.orEmpty()
    //步骤三：定位章节
    val idx = chapters.indexOfFirst { it.chapterNo == requestedIndex }
    //步骤四：解析最终章节号
    val chapterIndex = if (idx >= 0) idx else (requestedIndex.takeIf { it >= 0 } ?: 0)
    //步骤五：解析章内行号
    val readPos = request.readPosition

    //步骤七：计算百分比
    val totalChapters = max(1, chapters.size)
    // With 10 chapters and index 4, progress is 40.0 and the label is "5/10". An empty list counts
    // as one chapter, so nothing divides by zero.
    val readProgress = chapterIndex * 100.0 / totalChapters
    val readProgPct = "${chapterIndex + 1}/$totalChapters"

    //步骤八：解析章节名快照
    val chName =
        request.chapterName
            .ifEmpty { chapters.getOrNull(chapterIndex)?.title ?: entity.chapterName }

    //步骤九：读取 touch 标记
    val touchShelf = request.touchShelf

    val prevChapter = entity.chapter
    val prevReadPos = entity.chapterIndex
    val prevReadTime = entity.lastReadTime
    val req = request.chapterIndex
    val rp = request.readPosition
    val pathHint = if (touchShelf) "shelf" else "progressOnly"
    // Compares stored values with the new ones only for the log; the write still happens when they
    // are equal.
    val same = entity.chapter == chapterIndex && entity.chapterIndex == readPos
    val beforeLog =
        buildString {
            append("webSave book=")
            append(bookId)
            append(" touch=")
            append(touchShelf)
            append(" req=")
            append(req)
            append('/')
            append(rp)
            append(" stored=")
            append(prevChapter)
            append('/')
            append(prevReadPos)
            append('/')
            append(prevReadTime)
            append(" path=")
            append(pathHint)
            append(" same=")
            append(same)
        }
    if (DebugLogger.isEnabled()) {
        DebugLogger.printToLogcat(Log.WARN, "BookProgressDbg", beforeLog)
        DebugLogger.logToFile("BookProgressDbg", "error", beforeLog)
    }

    //步骤十：取当前时间
    val readTime = OffsetClock.currentTimeMillis()

    //步骤十一：只写阅读进度
    if (!touchShelf) {
        // Exactly one of the two branches runs. Without touchShelf, no read time and no group time
        // is written.
        BookRepository.bookDao().updateProgressById(
            bookId,
            chapterIndex,
            chName,
            readPos,
            readProgress,
            readProgPct
        )
    }

    //步骤十二：写阅读进度并顶到书架
    if (touchShelf) {
        loader.bookRepository.updateProgressAndReading(
            bookId,
            chapterIndex,
            chName,
            readPos,
            readProgress,
            readProgPct,
            readTime,
        )

        //步骤十三：同步分组最近阅读时间
        entity.groupId
            ?.takeIf { it.isNotBlank() }
            ?.let { groupId ->
                AppDatabaseHolder.getDatabase().bookGroupDao.updateLastReadTimeById(groupId, readTime)
                DirtyMarker.markDirty("bookGroup")
            }
    }

    //步骤十四：解析日志展示用读取时间
    val logReadTime =
        if (touchShelf) {
            readTime
        } else {
            // Progress-only saves leave lastReadTime untouched, so the log shows the stored value.
            entity.lastReadTime
        }

    //步骤十五：写返回日志
    val afterLog =
        buildString {
            append("webSave done book=")
            append(bookId)
            append(" touch=")
            append(touchShelf)
            append(" wrote=")
            append(chapterIndex)
            append('/')
            append(readPos)
            append('/')
            append(logReadTime)
            append(" path=")
            append(pathHint)
        }
    if (DebugLogger.isEnabled()) {
        DebugLogger.printToLogcat(Log.WARN, "BookProgressDbg", afterLog)
        DebugLogger.logToFile("BookProgressDbg", "error", afterLog)
    }

    //步骤十六：返回保存结果
    return SuccessResult(Unit)
}
