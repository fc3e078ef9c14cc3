/*
 * Process-wide cache of chapter PageLayouts, keyed by content, text style and visible size, plus
 * the step that maps stored bookmarks and highlights onto a layout. getOrCreateLayout builds and
 * stores layouts, collectLayouts merges the cached layouts with those a caller is showing, and
 * notifySizeChanged walks that merged set. applyAnnotations rebuilds a layout's bookmark lines and
 * highlight models from BookmarkCache and HighlightObserver2, realigning stored offsets against
 * the current text and persisting any that moved.
 */
package com.galletia.zsread.modules.book.manager

import com.blankj.utilcode.util.EncryptUtils
import com.google.android.gms.internal.mlkit_common.h6_2
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.helper.BookmarkCache
import com.galletia.zsread.modules.book.helper.HighlightObserver2
import com.galletia.zsread.modules.book.helper.HighlightOffset
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.modules.book.wrap.TextRange
import com.galletia.zsread.utils.OffsetClock
import debuglog.DebugLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.reader.model.ChapterContent
import app.reader.model.HighlightModel

object PageLayoutCache {
    /** Layouts kept, by chapter text weight (ChapterWrapCache.sizeOf): about six long chapters. */
    const val MAX_CACHE_WEIGHT = 6 * 20 * 100_000


    /**
     * Created on first access, with MAX_CACHE_WEIGHT as its bound.
     */
    val cache by lazy { ChapterWrapCache(MAX_CACHE_WEIGHT) }
    val scope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * A change to the HTML content, line spacing, paragraph spacing, text size, font or visible
     * size yields a different key, barring a collision in the 16-character MD5 prefixes. A layout
     * built under one style or size is therefore not returned for another.
     */
    fun buildCacheKey(chapterModel: ChapterContent): String {
        val contentHash = EncryptUtils.encryptMD5ToString(chapterModel.htmlContent).take(16)
        val styleKey = "${ZSReadConfig.lineSpacingExtra}|${ZSReadConfig.paragraphSpacing}|${ZSReadConfig.textSize}|${ZSReadConfig.textFont}"
        val styleHash = EncryptUtils.encryptMD5ToString(styleKey).take(16)
        return "${chapterModel.book.id}_${chapterModel.chapter.id}_${contentHash}_${styleHash}_${ReadLayoutConfig.visibleWidth}x${ReadLayoutConfig.visibleHeight}"
    }

    fun getOrCreateLayout(chapterModel: ChapterContent): PageLayout {
        val cacheKey = buildCacheKey(chapterModel)
        return cache.get(cacheKey) ?: run {
            val wrap = ReadLayoutConfig.createLayout(chapterModel.chapter.chapterNo, chapterModel.chapter.id, chapterModel.text ?: "")
            wrap.chapterContent = chapterModel
            // The layout is built outside the lock so construction does not block other callers.
            // The second lookup inside synchronized returns a layout another thread stored first
            // and discards this build, so concurrent callers for one key get the same instance.
            synchronized(this) {
                cache.get(cacheKey) ?: run {
                    cache.put(cacheKey, wrap)
                    wrap
                }
            }
        }
    }

    /**
     * Diagnostic text showing whether the current key hits, the entry count, and keys stored for
     * this book and chapter under other hashes or sizes.
     */
    fun describeCacheState(cm: ChapterContent): String {
        val cacheKey = buildCacheKey(cm)
        val relatedKeys = cache.snapshot().keys.filter {
            it.startsWith("${cm.book.id}_${cm.chapter.id}_")
        }
        return "hit=${cache.get(cacheKey) != null} entries=${cache.snapshot().size} style=${ReadLayoutConfig.visibleWidth}x${ReadLayoutConfig.visibleHeight} key=$cacheKey related=$relatedKeys"
    }

    /**
     * Cached layouts come first in snapshot order, then the extras; the linked set drops nulls and
     * duplicates while keeping that order.
     */
    fun collectLayouts(extraLayouts: Collection<PageLayout?>): List<PageLayout> {
        val wraps = linkedSetOf<PageLayout>()
        wraps.addAll(cache.snapshot().values)
        for (layout in extraLayouts) {
            if (layout != null) wraps.add(layout)
        }
        return wraps.toList()
    }

    /**
     * Each step clears and refills its lists, so repeated calls do not duplicate entries. When
     * chapterContent is null, both steps return before clearing and the old lists stay as they
     * were.
     */
    fun applyAnnotations(layoutWrapper: PageLayout, need: Boolean) {
        val marks = layoutWrapper.bookmarkLines
        val pendingHighlights = layoutWrapper.pendingHighlights
        val text = layoutWrapper.text
        fun applyBookmark() {
            val cm = layoutWrapper.chapterContent ?: return
            val bookId = cm.book.bookId
            val chapterNo = cm.chapter.chapterNo
            // pendingHighlights is filled with bookmark items here; it is rebuilt together with
            // marks for this chapter only.
            pendingHighlights.clear()
            marks.clear()
            val list = BookmarkCache.getCachedBookmarks(bookId).toList()
            val breakbank = h6_2.a(text)
            for (item in list) {
                if (item.chapter != chapterNo) continue
                val chapterPosition = item.chapterPosition
                val hlu = item.underline
                // A bookmark with no underline text keeps its position. Otherwise it is marked
                // changed only if h6_2.c returns a different start; for example, stored 500 and
                // returned 503 moves the bookmark to 503.
                val su = if (hlu.isEmpty()) {
                    HighlightOffset(chapterPosition, chapterPosition, false)
                } else {
                    val underlineStart = h6_2.c(text, chapterPosition, chapterPosition, hlu, breakbank).start
                    if (underlineStart == chapterPosition) {
                        HighlightOffset(chapterPosition, chapterPosition, false)
                    } else {
                        HighlightOffset(underlineStart, underlineStart, true)
                    }
                }
                val adjustSta = su.start
                // The cached item is updated in place, while a copy with a fresh updateTime is
                // persisted asynchronously on BookmarkCache.scope.
                if (su.changed) {
                    val newPos = adjustSta
                    item.chapterPosition = newPos
                    val updated = item.copy().apply {
                        updateTime = OffsetClock.currentTimeMillis()
                    }
                    BookmarkCache.scope.launch {
                        BookmarkCache.syncPersistBookmarks(updated)
                    }
                }
                pendingHighlights.add(item)

                // Offsets are clamped to the last character so getLineForOffset gets a valid
                // index; for example, 900 in an 800-character text becomes 799, and empty text
                // uses 0.
                val safeStart = if (text.isEmpty()) 0 else adjustSta.coerceIn(0, text.length - 1)
                val rect = layoutWrapper.staticLayout.getLineForOffset(safeStart)
                marks.add(rect)
            }
        }

        // Fills highlightModels and searchHighlights with the same models from this chapter's
        // cached highlights, counting records skipped for another chapter or for inverted lines.
        fun applyHighlights() {
            val cm = layoutWrapper.chapterContent ?: return
            val bookId = cm.book.bookId
            val chapterNo = cm.chapter.chapterNo
            layoutWrapper.highlightModels.clear()
            layoutWrapper.searchHighlights.clear()

            val list = HighlightObserver2.getCachedHighlights(bookId).toList()
            val breakbank = h6_2.a(text)
            var skippedChapter = 0
            var skippedLayout = 0
            for (record in list) {
                if (record.chapter != chapterNo) {
                    skippedChapter++
                    continue
                }
                val hlu = record.underline
                // Unlike bookmarks, every record is realigned whether or not it has underline
                // text; when changed, start, end and position are rewritten and a copy is
                // persisted.
                val su = h6_2.c(layoutWrapper.text, record.chapterStart, record.chapterEnd, hlu, breakbank)
                val newEnd = su.end
                val newSta = su.start
                if (su.changed) {
                    val newPos = newSta
                    record.chapterStart = newSta
                    record.chapterEnd = newEnd
                    record.chapterPosition = newPos
                    val persistTimestamp = OffsetClock.currentTimeMillis()
                    val updated = record.copy().apply {
                        updateTime = persistTimestamp
                    }
                    HighlightObserver2.scope.launch {
                        HighlightObserver2.syncPersistHighlights(updated)
                    }
                }
                val safeStart = if (text.isEmpty()) 0 else newSta.coerceIn(0, text.length - 1)
                val safeEnd = if (text.isEmpty()) 0 else newEnd.coerceIn(0, text.length - 1)
                // The clamped offsets are put in order; for example, start 40 and end 12 become
                // range 12..40.
                val range = if (safeStart <= safeEnd) TextRange(safeStart, safeEnd) else TextRange(safeEnd, safeStart)
                val sta2 = range.start
                val end2 = range.end
                val rectStart = layoutWrapper.staticLayout.getLineForOffset(sta2)
                val rectEnd = layoutWrapper.staticLayout.getLineForOffset(end2)
                val hl = HighlightModel(
                    id = record.id,
                    style = record.style,
                    color = record.color,
                    startIndex = sta2,
                    endIndex = end2,
                    lineStart = rectStart,
                    lineEnd = rectEnd,
                    showText = "\u6211\u7684\u60f3\u6cd5\u6700\u591a\u5c55\u793a100\u4e2a\u5b57\u5594\uff01\uff01\uff01\uff01\u8fd9\u91cc\u662f\u6211\u7684\u60f3\u6cd5\u5440\u5440\u5440\u5440"
                )
                // A model is kept only when its start line is not after its end line; otherwise it
                // is counted in skippedLayout.
                if (rectStart <= rectEnd) {
                    layoutWrapper.highlightModels.add(hl)
                    layoutWrapper.searchHighlights.add(hl)
                } else {
                    skippedLayout++
                }
            }
            if (DebugLogger.isEnabled()) {
                val message = "[LABEL] book=$bookId ch=$chapterNo cache=${list.size} sets=${layoutWrapper.highlightModels.size} skipCh=$skippedChapter skipLine=$skippedLayout"
                DebugLogger.printToLogcat(3, "ZSHlObserve", message)
                DebugLogger.logToFile("ZSHlObserve", "debug", message)
            }
        }

        applyBookmark()
        applyHighlights()
        if (need || layoutWrapper.isLaidOut) layoutWrapper.updateHighlightModels()
    }

    /**
     * Equal values return at once. Otherwise replaceColor runs on every cached and displayed
     * layout, and runCatching swallows a failure on one layout so the others are still updated.
     */
    fun notifySizeChanged(oldValue: Int, newValue: Int, displayed: List<PageLayout>) {
        if (oldValue == newValue) return
        for (item in collectLayouts(displayed)) {
            runCatching { item.replaceColor(oldValue, newValue) }
        }
    }
}
