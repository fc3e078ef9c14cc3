/*
 * Shows a loaded chapter list in the catalog fragment. It submits the chapters under a parent id
 * and logs the result when debug logging is on. It then positions the list and reveals the
 * content. A pending scroll to the top comes before scrolling to the current chapter, and the
 * scroll to the current chapter happens only when the search key is empty.
 */
package com.galletia.zsread.modules.book.fragment

import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import debuglog.DebugLogger
import kotlin.jvm.internal.Ref

suspend fun applyCatalogSuspend(
    durParentId: Ref.ObjectRef<String>,
    fragment: ChaptersFragment,
    results: List<BookChapterEntity>,
    currentNo: Int,
) {
    // An empty durParentId falls back to the current chapter's parentId, which may itself be null.
    val parentId = durParentId.element.ifEmpty {
        ReadPositionManager.currentChapter?.parentId
    }
    // An empty parentId is passed to the adapter as null.
    fragment.chaptersAdapter.submitChapters(parentId?.ifEmpty { null }, results)
    if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
        DebugLogger.logToFile(
            "ZSReadMenu",
            "error",
            I_2.g(
                5,
                "catalog.applied ",
                "items=${fragment.chaptersAdapter.dataList.size} currentNo=$currentNo parentId=$parentId",
                "ZSReadMenu",
            ),
        )
    }
    when {
        // This is a one-shot flag; clearing it means only this load jumps to position 0.
        fragment.scrollToEdgeOnNextLoad -> {
            fragment.binding.rvContent.scrollToPosition(0)
            fragment.scrollToEdgeOnNextLoad = false
        }

        fragment.searchKey.isEmpty() -> {
            // Finds the row whose chapterNo equals currentNo, for example currentNo 12 matching a
            // row at index 3; the result is -1 when no row matches.
            val index = fragment.chaptersAdapter.dataList.indexOfFirst { it.chapterNo == currentNo }
            if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                DebugLogger.logToFile(
                    "ZSReadMenu",
                    "error",
                    I_2.g(
                        5,
                        "catalog.scroll ",
                        "index=$index total=${fragment.chaptersAdapter.dataList.size}",
                        "ZSReadMenu",
                    ),
                )
            }
            // With -1 the list keeps its scroll position.
            if (index >= 0) {
                fragment.scrollCatalogToCurrent(index)
            }
        }
    }
    // Runs in every branch, including an active search where no scrolling is done.
    fragment.showContent()
}
