/*
 * Builds the page index of one book. It splits each chapter from the database into segments, gives
 * each segment a page count, and hands all segments to the PageController for layout. For each
 * segment it takes a cached real count first, then a cached estimate, and only then a guess from
 * text or EPUB resource size. That guess is written to the cache, so the next run reads it as an
 * estimate. Once layout is done, the controller is posted on the main thread through LiveEventBus;
 * cancellation is checked before each segment.
 */
package com.galletia.zsread.modules.book.manager

import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.o6_2
import com.google.android.gms.internal.mlkit_common.p6_2
import com.google.android.gms.internal.mlkit_common.q6_2
import com.google.android.gms.internal.mlkit_common.r6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.page.PageController
import com.galletia.zsread.modules.book.manager.page.PageSplitter
import com.galletia.zsread.modules.book.manager.page.PageState
import com.galletia.zsread.modules.book.manager.page.ResolvedSegmentPages
import app.database.schema.AppDatabaseHolder
import app.theme.FileUtils2
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.manager.page.ChapterSegment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import debuglog.DebugLogger
import me.ag2s.epublib.domain.LazyResource
import kotlin.reflect.jvm.jvmName

internal class ChapterPageIndexer(
    private val book: BookEntity,
    private val controller: PageController,
    private val versionMD5: String
) {

    suspend fun index(scope: CoroutineScope) {
        // When the DAO gives null, indexing stops here and nothing is laid out or posted.
        val chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id) ?: return
        val bookPath = book.bookPath
        val allSegments = chapters.flatMapIndexed { i, chapter ->
            PageSplitter.split(chapter, bookPath, i)
        }

        // Resource sizes are gathered only for EPUB books; any other book gets an empty map, so
        // the sharing count below is skipped.
        val resourceSizeLookup = if (FileUtils2.isEpubFile(book.bookPath, book.bookExt)) {
            buildResourcePageCountLookup()
        } else {
            emptyMap()
        }

        // 统计每个资源文件被多少个片段共用
        val segmentsPerResource = LinkedHashMap<String, Int>()
        if (resourceSizeLookup.isNotEmpty()) {
            for (segment in allSegments) {
                // The key is the body link cut at any '#' fragment, so segments pointing into one
                // file with different fragments add to the same count.
                val resourceKey = segment.bodyLinks?.substringBefore("#")?.trim() ?: ""
                val resolvedKey = q6_2.a(resourceKey, resourceSizeLookup) ?: continue
                segmentsPerResource[resolvedKey] = (segmentsPerResource[resolvedKey] ?: 0) + 1
            }
        }

        // Segments per chapter; only a chapter split into a single segment may fall back to the
        // whole-chapter cache keys below.
        val segmentIndexMap = allSegments.groupingBy { it.chapterId }.eachCount()
        for (segment in allSegments) {
            // Cancellation stops indexing before the next model is changed, and then nothing is
            // laid out or posted.
            scope.ensureActive()
            val modelKey = segment.segmentKey
            val segmentIndex = segment.segmentIndex
            val chapterId = segment.chapterId

            val model = controller.getOrCreateModel(modelKey)
            val segmentsInChapter = segmentIndexMap[chapterId] ?: 1

            // 先读已缓存的真实页数，没有再读估算页数，都没有时按资源大小估算并写入缓存
            val realCount = ReadPageManager.readCachedCount(p6_2.a(segmentIndex, chapterId, versionMD5))
                .takeIf { it > 0 }
                ?: if (segmentIndex == 0 && segmentsInChapter == 1) {
                    // A non-positive cached value becomes -1, which marks the count as missing.
                    ReadPageManager.readCachedCount("v1_ps2_${chapterId}_${versionMD5}_0").takeIf { it > 0 } ?: -1
                } else {
                    -1
                }
            // A positive real count wins. replacesWholeChapter is set only for segment 0, and only
            // when its cached flag reads exactly 1.
            val hydratedSegment = if (realCount > 0) {
                val replacesWholeChapter =
                    segmentIndex == 0 && ReadPageManager.readCachedCount(p6_2.b(chapterId, versionMD5)) == 1
                ResolvedSegmentPages(
                    realCount = realCount,
                    pageState = PageState.REAL_READY,
                    replacesWholeChapter = replacesWholeChapter
                )
            } else {
                // With no real count, a cached estimate is tried next, using the same
                // single-segment fallback rule.
                val estimatedCount =
                    ReadPageManager.readCachedCount("v1_ps3_${chapterId}_${segmentIndex}_${versionMD5}_1")
                        .takeIf { it > 0 }
                        ?: if (segmentIndex == 0 && segmentsInChapter == 1) {
                            ReadPageManager.readCachedCount("v1_ps2_${chapterId}_${versionMD5}_1").takeIf { it > 0 } ?: -1
                        } else {
                            -1
                        }
                if (estimatedCount > 0) {
                    ResolvedSegmentPages(
                        estimatedCount = estimatedCount,
                        pageState = PageState.ESTIMATED
                    )
                } else {
                    // This is the last resort. The guess is held at 1 page or more and stored
                    // under the same key read just above, so later runs take it as ESTIMATED.
                    val fallbackCount = estimateSegmentPageCount(segment, resourceSizeLookup, segmentsPerResource)
                        .coerceAtLeast(1)
                    ReadPageManager.storeRealPageSize(
                        fallbackCount,
                        "v1_ps3_" + chapterId + "_" + segmentIndex + "_" + versionMD5 + "_1"
                    )
                    ResolvedSegmentPages(
                        estimatedCount = fallbackCount,
                        pageState = PageState.ESTIMATED
                    )
                }
            }

            // The real count before merging; it is only used in the debug line.
            val beforeReal = model.realCount
            // The model decides how the hydrated counts combine with what it already holds; the
            // returned value is only logged.
            val kept = model.mergeHydratedCounts(
                hydratedSegment.realCount,
                hydratedSegment.estimatedCount,
                hydratedSegment.pageState
            )
            // The flag is only raised here, never cleared.
            if (hydratedSegment.replacesWholeChapter) {
                model.replacesWholeChapter = true
            }
            val detail =
                "key=${segment.segmentKey} beforeReal=$beforeReal hydratedReal=${hydratedSegment.realCount} hydratedEst=${hydratedSegment.estimatedCount} afterReal=${model.realCount} afterEst=${model.estimatedCount} keptLayoutReal=$kept"
            if (DebugLogger.isEnabled()) {
                val message = if (detail.isEmpty()) "mergeHydrated" else "mergeHydrated | $detail"
                DebugLogger.printToLogcat(5, "PageIndexDbg", message)
                DebugLogger.logToFile("PageIndexDbg", "error", message)
            }

            // An inclusive span held at 0 or more: sourceStart 100 and sourceEnd 349 give 250.
            val wordCount = (segment.sourceEnd - segment.sourceStart + 1).coerceAtLeast(0)
            model.wordCount = wordCount
        }

        // 将所有片段挂载到控制器，统一布局
        val replacePlaceholderChapterIds =
            allSegments
                .filter { it.segmentIndex == 0 }
                .map { it.chapterKey }
                .filter { chapterPageKey ->
                    val firstSegmentKey = "$chapterPageKey#0"
                    // A chapter's first segment model is keyed "<chapterKey>#0"; a missing model
                    // counts as not flagged.
                    controller.pageCounts[firstSegmentKey]?.replacesWholeChapter == true
                }
        // Layout receives all segments together with the set of chapter keys flagged above.
        controller.layoutChapters(
            o6_2.a(allSegments, replacePlaceholderChapterIds.toSet())
        )

        // Runs only after layout, with the final page count, all segment keys in order and the
        // current chapter key, which may be null.
        r6_2.b(
            controller.pageCount,
            allSegments.map { it.segmentKey },
            controller,
            ReadPositionManager.currentChapter?.chapterPageKey
        )

        // The post is switched to the main thread and happens once per completed index run.
        withContext(Dispatchers.Main) {
            LiveEventBus.get<PageController>(PageController::class.jvmName).post(controller)
        }
    }

    /**
     * A segment's pages guessed from its text size: its chars (TXT), or its share of its file's
     * bytes at about 3 bytes a char (EPUB), over the chars a page of the current layout holds.
     */
    private fun estimateSegmentPageCount(
        segment: ChapterSegment,
        resourceSizes: Map<String, Int>,
        segmentsPerResource: Map<String, Int>,
    ): Int {
        // A segment matched to a file gets an even share of that file's bytes; without a match,
        // its char span is used.
        val key = q6_2.a(segment.bodyLinks?.substringBefore("#")?.trim() ?: "", resourceSizes)
        // For example, a 90000-byte file shared by 3 segments gives 90000 / 3 / 3 = 10000 chars
        // per segment.
        val chars = if (key != null) {
            (resourceSizes[key] ?: 0) / (segmentsPerResource[key] ?: 1) / 3
        } else {
            segment.sourceEnd - segment.sourceStart + 1
        }
        // Text size, chars per line and lines per page are each held at 1 or more, so the division
        // below never divides by zero.
        val textSize = ReadLayoutConfig.textPaint.textSize.coerceAtLeast(1f)
        val perLine = (ReadLayoutConfig.visibleWidth / textSize).toInt().coerceAtLeast(1)
        val lines = (ReadLayoutConfig.visibleHeight / (textSize * 1.5f)).toInt().coerceAtLeast(1)
        // Rounds up. With textSize 40, width 1000 and height 1800, a line holds 25 chars and a
        // page holds 30 lines, so 750 chars fit a page; 2000 chars give (2000 + 749) / 750 = 3
        // pages.
        return (chars + perLine * lines - 1) / (perLine * lines)
    }

    /**
     * Maps each resource href to its size in bytes, capped at Int.MAX_VALUE. LazyResource reports
     * its own size; any other resource uses its data length, or 0 when it has no data.
     */
    private fun buildResourcePageCountLookup(): Map<String, Int> {
        return try {
            // With no reader, or on any thrown error (which is logged), the result is an empty
            // map.
            val reader = BookManager.getReader(book) ?: return emptyMap()
            reader.resources.associate { resource ->
                val sizeInBytes = when (resource) {
                    is LazyResource -> resource.size
                    else -> resource.data?.size?.toLong() ?: 0L
                }
                resource.href to sizeInBytes.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
            }
        } catch (e: Throwable) {
            n0_2.error("ReadPageManager", e)
            emptyMap()
        }
    }
}
