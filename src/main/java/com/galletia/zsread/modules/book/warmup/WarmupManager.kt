/*
 * Warms a book chapter before it is opened. It always tries to fetch the chapter's content, and
 * when a saved content size exists it also builds the chapter's page layout. Three fields are
 * shared across calls: the book that was warmed last, the one book marked for cache reset, and the
 * HTML spanner built for the current book. warmChapter first calls ensureCachedResources. For a
 * new book, that method calls BookManager.removeBook and then either records the book as warmed or
 * marks it as reset, and later calls for a reset book return at once. Failures other than
 * cancellation are reported and do not reach the caller.
 */
package com.galletia.zsread.modules.book.warmup

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ReaderContentSizeHelper
import com.galletia.zsread.modules.book.helper.BookContextRunner
import com.galletia.zsread.modules.book.helper.BookFontResolver
import com.galletia.zsread.modules.book.manager.BookContentManager
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.book.manager.PageLayoutCache
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.page.PageSplitter
import debuglog.DebugLogger
import net.nightwhistler.htmlspanner.HtmlSpanner
import splitties.init.appCtx
import java.util.concurrent.CancellationException

object WarmupManager {
    /**
     * Built inside the layout block and set to null whenever a different book is accepted or
     * reset, so fonts resolve against the book being warmed.
     */
    private var cachedSpanner: HtmlSpanner? = null
    /**
     * Id of the book that last passed ensureCachedResources; repeat calls for the same book skip
     * removeBook.
     */
    private var warmedBookId: String? = null
    /**
     * Holds a single id: once book A is marked, every later call for A returns early until another
     * book's failed removeBook overwrites this field.
     */
    private var resetBookId: String? = null

    /**
     * 确保书籍已进入章节缓存态,返回 false 表示无需继续(需要重置缓存)。
     */
    suspend fun ensureCachedResources(work: WarmChapterWork): Boolean {
        val book = work.book
        if (resetBookId == book.id) return false

        if (warmedBookId == book.id) return true

        // Only a book that differs from warmedBookId gets here; a false result marks the book as
        // reset and clears the warmed id and the spanner.
        if (!BookManager.removeBook(book, false)) {
            resetBookId = book.id
            warmedBookId = null
            cachedSpanner = null
            if (DebugLogger.isEnabled()) {
                val message = "warmup skip cache-reset book=${book.id}"
                DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", message)
                DebugLogger.logToFile("ZSInstantOpen", "error", message)
            }
            n0_2.warn("ensureCachedResources needs cache reset, skipping book=${book.id}", "BookWarmDiskRunner")
            return false
        }

        // Clearing the spanner here makes warmChapter build a new one with this book's font
        // resolver.
        warmedBookId = book.id
        cachedSpanner = null
        return true
    }

    /**
     * 执行章节预热:内容缓存、PageLayout 分页缓存都放在这里完成。
     */
    suspend fun warmChapter(work: WarmChapterWork) {
        val book = work.book
        // Returns before any work for a book whose cache reset was recorded earlier.
        if (resetBookId == book.id) return
        try {
            if (!ensureCachedResources(work)) return

            val metrics = appCtx.resources.displayMetrics
            val estimatedContentSize = ReadLayoutConfig.estimateContentSize(
                metrics.widthPixels,
                metrics.heightPixels,
            )
            val persistedContentSize = (ReaderContentSizeHelper.helperLazy.value as ReaderContentSizeHelper).contentSize
            // Only whether a saved size exists picks the path; the screen-based estimate is used
            // just in the log comparison.
            val canUsePersistedContentSize: Boolean = persistedContentSize != null
            if (DebugLogger.isEnabled()) {
                val message = "warmup gate book=${work.book.id} ch=${work.chapter.chapterNo} persist=$persistedContentSize estimate=$estimatedContentSize canLayout=$canUsePersistedContentSize estimateMatch=${persistedContentSize == estimatedContentSize}"
                DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", message)
                DebugLogger.logToFile("ZSInstantOpen", "error", message)
            }
            // The repeated null check lets the compiler treat the value as non-null when passing
            // it to runLayout.
            if (canUsePersistedContentSize && persistedContentSize != null) {

                // Example: three segments mean the content is cached without a layout, while one
                // segment means a layout is also built.
                val segments = PageSplitter.split(work.chapter, book.bookPath, work.chapter.chapterNo)
                // 分段章节只缓存内容,不做分页
                val isSegmented = segments.size > 1
                if (isSegmented && DebugLogger.isEnabled()) {
                    val message = "warmup skip segmented book=${book.id} ch=${work.chapter.chapterNo}"
                    DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", message)
                    DebugLogger.logToFile("ZSInstantOpen", "error", message)
                }

                ReadLayoutConfig.runLayout(
                    persistedContentSize
                ) {

                    if (resetBookId == book.id) {
                        return@runLayout
                    }
                    // After a new book is accepted the spanner is null, so it is rebuilt here once
                    // and then reused for that book's later chapters.
                    if (warmedBookId != book.id || cachedSpanner == null) {
                        cachedSpanner = ReadPageManager2.run {
                            HtmlSpanner(BookFontResolver(book)).apply {
                                isStripExtraWhiteSpace = true
                                setReplaceRootFontWithDefault(true)
                                setUseFontSizeFromStyle(false)
                            }
                        }
                    }
                    // Copied to a local val because the shared var cannot be smart-cast.
                    val spanner = cachedSpanner ?: return@runLayout
                    val chapterContent = BookContextRunner.runWithBook(book) {
                        BookContentManager.obtainChapterContent(
                            book,
                            work.chapter,
                            spanner,
                            work.isLastChapter,
                        )
                    }
                    if (!isSegmented) {
                        val layout = PageLayoutCache.getOrCreateLayout(chapterContent)
                        // A layout already in the cache and laid out is reused without another
                        // layout pass.
                        if (!layout.isLaidOut) layout.requestLayout()
                        if (DebugLogger.isEnabled()) {
                            val message = "warmup layout book=${work.book.id} ch=${work.chapter.chapterNo} isLayoutUI=${layout.isLaidOut} wrap=${layout.visibleWidth}x${layout.visibleHeight} ${PageLayoutCache.describeCacheState(chapterContent)}"
                            DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", message)
                            DebugLogger.logToFile("ZSInstantOpen", "error", message)
                        }
                    }
                }
            } else {
                if (DebugLogger.isEnabled()) {
                    val message = "warmup html-only book=${work.book.id} ch=${work.chapter.chapterNo}"
                    DebugLogger.printToLogcat(android.util.Log.WARN, "ZSInstantOpen", message)
                    DebugLogger.logToFile("ZSInstantOpen", "error", message)
                }
                // Without a saved size, cover chapters are left unwarmed and other chapters get
                // content only.
                if (work.chapter.isCoverChapter) {
                    return
                }
                BookManager.getChapterContent(book, work.chapter)
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still stops the caller.
            throw e
        } catch (e: Exception) {
            // Any other failure is reported here and swallowed, so one bad chapter does not abort
            // the warmup run.
            n0_2.warn("warm failed book=${work.book.id} chapter=${work.chapter.chapterNo}", "BookWarmDiskRunner")
            n0_2.error("BookWarmDiskRunner", e)
        }
    }
}
